/*
 * Returns "is_manage_phone" regardless of the property passed. AppPreferences uses it for the
 * isManagePhone boolean delegate, built by booleanPref with default false and written through
 * setManagePhone.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class IsManagePhoneKey extends Lambda implements Function1 {
  public static final IsManagePhoneKey INSTANCE = new IsManagePhoneKey();

  IsManagePhoneKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "is_manage_phone";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
