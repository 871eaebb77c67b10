/*
 * Function object returning "my_file_quantity". AppPreferences uses it for the myFileQuantity int
 * delegate, built by intPref with default 0 and incremented by notifyFileAdded.
 */
package melbenex.recoveryfilez;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

final class MyFileQuantityKey extends Lambda implements Function1 {
   public static final MyFileQuantityKey INSTANCE = new MyFileQuantityKey();

   MyFileQuantityKey() {
      super(1);
   }

   public final String keyName(KProperty it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return "my_file_quantity";
   }

   @Override
   public Object invoke(Object o) {
      return keyName((KProperty) o);
   }
}
