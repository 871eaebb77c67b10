package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

/**
 * Used by the successCount field. The key is "success_count" whatever the property is called.
 */
final class SuccessCountKey extends Lambda implements Function1 {
  public static final SuccessCountKey INSTANCE = new SuccessCountKey();

  SuccessCountKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "success_count";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
