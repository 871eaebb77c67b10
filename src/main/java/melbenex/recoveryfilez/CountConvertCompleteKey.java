/*
 * Function object giving the fixed name "count_convert_complete" to the countConvertComplete
 * delegate, which AppPreferences builds with intPref and default 0. invoke just casts its argument
 * and calls keyName.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class CountConvertCompleteKey extends Lambda implements Function1 {
  public static final CountConvertCompleteKey INSTANCE = new CountConvertCompleteKey();

  CountConvertCompleteKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "count_convert_complete";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
