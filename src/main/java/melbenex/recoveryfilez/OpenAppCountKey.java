/*
 * Function object returning the fixed name "KEY_OPEN_APP_COUNT". AppPreferences gives it to
 * intPref as the key function of openAppCount, the first delegate, default 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class OpenAppCountKey extends Lambda implements Function1 {
  public static final OpenAppCountKey INSTANCE = new OpenAppCountKey();

  OpenAppCountKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "KEY_OPEN_APP_COUNT";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
