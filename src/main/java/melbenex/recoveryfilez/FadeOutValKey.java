/*
 * Returns the fixed name "FadeOutVal". AppPreferences passes it to stringPref as the key function
 * of the fadeOutVal delegate, whose default is the text "1000".
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class FadeOutValKey extends Lambda implements Function1 {
  public static final FadeOutValKey INSTANCE = new FadeOutValKey();

  FadeOutValKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "FadeOutVal";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
