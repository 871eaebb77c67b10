/*
 * Maps any KProperty to "KEY_NUMBER_OF_REQUEST_STORAGE_STORAGE_PERMISSION". AppPreferences uses it
 * as the key function of the numberOfRequestStoragePermission int delegate, default 0; invoke
 * casts its argument to KProperty before calling keyName.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class NumberOfRequestStoragePermissionKey extends Lambda implements Function1 {
   public static final NumberOfRequestStoragePermissionKey INSTANCE = new NumberOfRequestStoragePermissionKey();

   NumberOfRequestStoragePermissionKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "KEY_NUMBER_OF_REQUEST_STORAGE_STORAGE_PERMISSION";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
