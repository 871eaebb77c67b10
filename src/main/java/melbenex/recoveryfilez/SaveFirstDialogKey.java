/*
 * Key function mapping any KProperty to "save_first_dialog". AppPreferences builds the
 * isSaveFirstDialog boolean delegate with it through booleanPref, with true as the default.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class SaveFirstDialogKey extends Lambda implements Function1 {
  public static final SaveFirstDialogKey INSTANCE = new SaveFirstDialogKey();

  SaveFirstDialogKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "save_first_dialog";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
