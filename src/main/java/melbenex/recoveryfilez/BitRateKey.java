/*
 * Key function that maps any KProperty to "bit_rate". AppPreferences uses it for the String
 * bitRate delegate built by stringPref, with "128000" as the default.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class BitRateKey extends Lambda implements Function1 {
  public static final BitRateKey INSTANCE = new BitRateKey();

  BitRateKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "bit_rate";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
