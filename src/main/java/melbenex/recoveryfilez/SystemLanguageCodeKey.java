/*
 * Key function returning "KEY_SYSTEM_LANGUAGE_CODE" whatever property it receives. AppPreferences
 * uses it for the String systemLanguageCode delegate, built by stringPref with an empty default.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class SystemLanguageCodeKey extends Lambda implements Function1 {
  public static final SystemLanguageCodeKey INSTANCE = new SystemLanguageCodeKey();

  SystemLanguageCodeKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "KEY_SYSTEM_LANGUAGE_CODE";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
