/*
 * Function that returns the Firebase Analytics instance, for use as the initializer of a lazy
 * value.
 */
package melbenex.recoveryfilez;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

final class FirebaseAnalyticsFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final FirebaseAnalyticsFactory INSTANCE = new FirebaseAnalyticsFactory();

    FirebaseAnalyticsFactory() {
        super(0);
    }

    @Override
    public final FirebaseAnalytics invoke() {
        // Reads the default Firebase app's analytics through the Firebase ktx accessor.
        return AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }
}
