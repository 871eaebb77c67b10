/*
 * Maps any KProperty to "option_value_volume". AppPreferences uses it for the optionValueVolume
 * int delegate, built by intPref with a default of 10 instead of 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class OptionValueVolumeKey extends Lambda implements Function1 {
  public static final OptionValueVolumeKey INSTANCE = new OptionValueVolumeKey();

  OptionValueVolumeKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "option_value_volume";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
