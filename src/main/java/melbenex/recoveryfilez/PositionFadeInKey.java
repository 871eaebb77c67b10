/*
 * Returns "positionFadeIn" for any property passed in. AppPreferences hands it to intPref for the
 * positionFadeIn delegate, default 0, separate from the long fadeIn value.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class PositionFadeInKey extends Lambda implements Function1 {
   public static final PositionFadeInKey INSTANCE = new PositionFadeInKey();

   PositionFadeInKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "positionFadeIn";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
