/*
 * Function object that returns the fixed name "positionFadeOut". AppPreferences uses it as the key
 * function of the positionFadeOut int delegate, default 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class PositionFadeOutKey extends Lambda implements Function1 {
   public static final PositionFadeOutKey INSTANCE = new PositionFadeOutKey();

   PositionFadeOutKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "positionFadeOut";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
