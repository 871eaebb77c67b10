/*
 * Returns "KEY_NUMBER_OF_REQUEST_VIDEO_STORAGE_PERMISSION" for any property. AppPreferences passes
 * it to intPref for the numberOfRequestVideoStoragePermission counter, default 0, one of three
 * separate permission-request counts.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class NumberOfRequestVideoStoragePermissionKey extends Lambda implements Function1 {
   public static final NumberOfRequestVideoStoragePermissionKey INSTANCE = new NumberOfRequestVideoStoragePermissionKey();

   NumberOfRequestVideoStoragePermissionKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "KEY_NUMBER_OF_REQUEST_VIDEO_STORAGE_PERMISSION";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
