/*
 * Key function for the countCheckBox int delegate. It returns "click_check_box" for any property,
 * and AppPreferences builds that delegate with intPref and a default of 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class CountCheckBoxKey extends Lambda implements Function1 {
  public static final CountCheckBoxKey INSTANCE = new CountCheckBoxKey();

  CountCheckBoxKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "click_check_box";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
