/*
 * Function object returning the fixed name "duration_file". AppPreferences uses it as the key
 * function of the durationFile int delegate, created by intPref with default 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class DurationFileKey extends Lambda implements Function1 {
  public static final DurationFileKey INSTANCE = new DurationFileKey();

  DurationFileKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "duration_file";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
