/*
 * Returns the fixed name "number_go_home" for any property. AppPreferences passes it to intPref
 * for the numOpenHome counter, whose default is 1 rather than 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class NumOpenHomeKey extends Lambda implements Function1 {
  public static final NumOpenHomeKey INSTANCE = new NumOpenHomeKey();

  NumOpenHomeKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "number_go_home";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
