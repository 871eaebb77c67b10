/*
 * Function object returning "stats_server_allowed" for any property. AppPreferences passes it to
 * intPref for the statsServerAllowed delegate, default 0; invoke casts its argument to KProperty
 * first.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class StatsServerAllowedKey extends Lambda implements Function1 {
   public static final StatsServerAllowedKey INSTANCE = new StatsServerAllowedKey();

   StatsServerAllowedKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "stats_server_allowed";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
