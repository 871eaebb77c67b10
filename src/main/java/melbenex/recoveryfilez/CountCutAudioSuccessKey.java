/*
 * Returns "count_cut_audio_success" regardless of the property it gets. AppPreferences passes it
 * to intPref for countCutAudioSuccess with a default of 0; an argument that is not a KProperty
 * fails the cast in invoke.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class CountCutAudioSuccessKey extends Lambda implements Function1 {
   public static final CountCutAudioSuccessKey INSTANCE = new CountCutAudioSuccessKey();

   CountCutAudioSuccessKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "count_cut_audio_success";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
