/*
 * Returns "FADE_IN" for any property. AppPreferences passes it to longPref for the long fadeIn
 * delegate with default 0L, separate from the String fadeInVal delegate.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class FadeInKey extends Lambda implements Function1 {
   public static final FadeInKey INSTANCE = new FadeInKey();

   FadeInKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "FADE_IN";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
