/*
 * Maps any KProperty to "edit_music_url". AppPreferences hands it to stringPref as the key
 * function of the musicSelectUrl delegate, whose default is the empty string.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class MusicSelectUrlKey extends Lambda implements Function1 {
  public static final MusicSelectUrlKey INSTANCE = new MusicSelectUrlKey();

  MusicSelectUrlKey() {
    super(1);
  }

  public final String keyName(KProperty it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return "edit_music_url";
  }

  @Override
  public Object invoke(Object o) {
    return keyName((KProperty) o);
  }
}
