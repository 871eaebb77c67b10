/*
 * Function object mapping any KProperty to "set_value_speed". AppPreferences uses it as the key
 * function of the valueSpeed int delegate, built by intPref with default 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class ValueSpeedKey extends Lambda implements Function1 {
  public static final ValueSpeedKey INSTANCE = new ValueSpeedKey();

  ValueSpeedKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "set_value_speed";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
