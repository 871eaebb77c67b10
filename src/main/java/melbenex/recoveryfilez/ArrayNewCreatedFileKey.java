/*
 * Returns "array_new_created_file" whatever property it is called with. It serves as the key
 * function of the arrayNewCreatedFile list delegate, which AppPreferences creates with its own
 * empty ArrayList default.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class ArrayNewCreatedFileKey extends Lambda implements Function1 {
  public static final ArrayNewCreatedFileKey INSTANCE = new ArrayNewCreatedFileKey();

  ArrayNewCreatedFileKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "array_new_created_file";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
