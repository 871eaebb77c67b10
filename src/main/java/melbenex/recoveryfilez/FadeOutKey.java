/*
 * Maps any KProperty to "FADE_OUT". AppPreferences gives it to longPref for the long fadeOut
 * delegate, default 0L; invoke casts its single argument before calling keyName.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class FadeOutKey extends Lambda implements Function1 {
   public static final FadeOutKey INSTANCE = new FadeOutKey();

   FadeOutKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "FADE_OUT";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
