/*
 * Key function returning "option_value_bit_rate" whatever property it is given. AppPreferences
 * builds the optionValueBitRate int delegate with it through intPref, default 0, alongside the
 * String bitRate.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class OptionValueBitRateKey extends Lambda implements Function1 {
  public static final OptionValueBitRateKey INSTANCE = new OptionValueBitRateKey();

  OptionValueBitRateKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "option_value_bit_rate";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
