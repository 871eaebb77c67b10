package melbenex.recoveryfilez;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Supplies the analytics instance for the lazy holder in FirebaseEventLogger.
 */
final class FirebaseAnalyticsFactory extends n6.n_2 implements m6.a_2 {

    public static final FirebaseAnalyticsFactory INSTANCE = new FirebaseAnalyticsFactory();

    FirebaseAnalyticsFactory() {
        super(0);
    }

    @Override
    public final FirebaseAnalytics k() {
        return e4.a_2.a(q4.a_2.a);
    }
}
