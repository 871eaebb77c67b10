/*
 * Key function returning "KEY_NUMBER_OF_REQUEST_AUDIO_STORAGE_PERMISSION" whatever property it
 * receives. AppPreferences builds the numberOfRequestAudioStoragePermission int delegate with it
 * through intPref, default 0, apart from the video and plain storage counts.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class NumberOfRequestAudioStoragePermissionKey extends Lambda implements Function1 {
   public static final NumberOfRequestAudioStoragePermissionKey INSTANCE = new NumberOfRequestAudioStoragePermissionKey();

   NumberOfRequestAudioStoragePermissionKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "KEY_NUMBER_OF_REQUEST_AUDIO_STORAGE_PERMISSION";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
