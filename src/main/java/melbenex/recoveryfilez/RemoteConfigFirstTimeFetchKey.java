/*
 * Returns "KEY_REMOTE_CONFIG_IS_FIRST_TIME_FETCH" regardless of the property. AppPreferences
 * passes it to booleanPref for isRemoteConfigFirstTimeFetch, one of two boolean delegates there
 * whose default is true.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class RemoteConfigFirstTimeFetchKey extends Lambda implements Function1 {
  public static final RemoteConfigFirstTimeFetchKey INSTANCE = new RemoteConfigFirstTimeFetchKey();

  RemoteConfigFirstTimeFetchKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "KEY_REMOTE_CONFIG_IS_FIRST_TIME_FETCH";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
