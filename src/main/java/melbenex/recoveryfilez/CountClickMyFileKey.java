/*
 * Maps any KProperty to "count_click_my_files". AppPreferences uses it as the key function of the
 * countClickMyFile int delegate, default 0; a null argument fails the not-null check in keyName.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class CountClickMyFileKey extends Lambda implements Function1 {
   public static final CountClickMyFileKey INSTANCE = new CountClickMyFileKey();

   CountClickMyFileKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "count_click_my_files";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
