/*
 * Returns the fixed name "KEY_USER_PAID_TO_REMOVE_ADS". AppPreferences hands it to booleanPref for
 * the isUserPaidToRemoveAds flag, default false; a null argument fails the not-null check in
 * keyName.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class UserPaidToRemoveAdsKey extends Lambda implements Function1 {
  public static final UserPaidToRemoveAdsKey INSTANCE = new UserPaidToRemoveAdsKey();

  UserPaidToRemoveAdsKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "KEY_USER_PAID_TO_REMOVE_ADS";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
