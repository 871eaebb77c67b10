/*
 * Function object that ignores the KProperty it receives and returns the fixed name "AnimFlag".
 * AppPreferences passes it to PreferenceDelegates.stringPref as the key function for the animFlag
 * delegate, whose default is "false".
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class AnimFlagKey extends Lambda implements Function1 {
  public static final AnimFlagKey INSTANCE = new AnimFlagKey();

  AnimFlagKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "AnimFlag";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
