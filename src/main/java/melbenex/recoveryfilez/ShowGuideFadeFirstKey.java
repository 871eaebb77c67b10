/*
 * Returns the fixed name "is_show_guide_fade_first". AppPreferences uses it for the
 * isShowGuideFadeFirst boolean delegate, built by booleanPref with default false and set through
 * setShowGuideFadeFirst.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class ShowGuideFadeFirstKey extends Lambda implements Function1 {
  public static final ShowGuideFadeFirstKey INSTANCE = new ShowGuideFadeFirstKey();

  ShowGuideFadeFirstKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "is_show_guide_fade_first";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
