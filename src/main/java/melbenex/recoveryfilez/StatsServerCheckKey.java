/*
 * Maps any KProperty to "stats_server_check". AppPreferences gives it to intPref as the key
 * function of the statsServerCheck delegate, whose default is 2 rather than 0.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class StatsServerCheckKey extends Lambda implements Function1 {
   public static final StatsServerCheckKey INSTANCE = new StatsServerCheckKey();

   StatsServerCheckKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "stats_server_check";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
