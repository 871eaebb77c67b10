/*
 * Key function returning "count_rate_app" for any KProperty. AppPreferences builds the
 * countRateApp int delegate with it through intPref, with a default of 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class CountRateAppKey extends Lambda implements Function1 {
  public static final CountRateAppKey INSTANCE = new CountRateAppKey();

  CountRateAppKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "count_rate_app";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
