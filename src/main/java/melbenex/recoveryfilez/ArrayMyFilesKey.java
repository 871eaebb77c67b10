/*
 * Function object returning the fixed name "array_my_files" for any KProperty. AppPreferences
 * gives it to stringListPref$default for the arrayMyFiles list, which starts as a new empty
 * ArrayList.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class ArrayMyFilesKey extends Lambda implements Function1 {
  public static final ArrayMyFilesKey INSTANCE = new ArrayMyFilesKey();

  ArrayMyFilesKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "array_my_files";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
