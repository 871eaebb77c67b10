/*
 * Key function that returns "file_name" for any property. AppPreferences builds the String
 * fileName delegate with it through stringPref, with an empty default.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class FileNameKey extends Lambda implements Function1 {
  public static final FileNameKey INSTANCE = new FileNameKey();

  FileNameKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "file_name";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
