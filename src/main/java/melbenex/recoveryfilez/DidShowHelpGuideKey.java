/*
 * Maps every KProperty to "did_show_help_guide". AppPreferences passes it to booleanPref for the
 * didShowHelpGuide flag, whose default is false and which has both a getter and a setter there.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class DidShowHelpGuideKey extends Lambda implements Function1 {
  public static final DidShowHelpGuideKey INSTANCE = new DidShowHelpGuideKey();

  DidShowHelpGuideKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "did_show_help_guide";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
