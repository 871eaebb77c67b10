/*
 * Returns the fixed name "count_cancel_rate" for any property passed in. AppPreferences hands it
 * to intPref for the countCancelRate counter, whose default is 0; invoke casts its argument to
 * KProperty first.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class CountCancelRateKey extends Lambda implements Function1 {
  public static final CountCancelRateKey INSTANCE = new CountCancelRateKey();

  CountCancelRateKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "count_cancel_rate";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
