package melbenex.recoveryfilez;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import javax.inject.Inject;

/**
 * EventLogger backed by Firebase Analytics, which is created lazily on first use.
 */
public final class FirebaseEventLogger implements EventLogger {

    @Inject
    public FirebaseEventLogger() {

    }

    /**
     * The analytics instance is built on first access, not at construction, so creating this
     * logger does no Firebase work.
     */
    private final c6.g_2 analyticsLazy = c6.h_2.b(FirebaseAnalyticsFactory.INSTANCE);

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        n6.l_2.e(eventName, "eventName");
        n6.l_2.e(params, "params");
        FirebaseAnalytics analytics = this.getAnalytics();
        e4.b_2 builder = new e4.b_2();

        // Every entry is sent as a string parameter; the casts assume string keys and values.
        for (Object entry : params.entrySet()) {
            builder.b((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
        }

        analytics.a(eventName, builder.a());
    }

    @Override
    public void logScreenView(String screenName) {
        n6.l_2.e(screenName, "screenName");
        FirebaseAnalytics analytics = this.getAnalytics();
        e4.b_2 builder = new e4.b_2();
        // The screen name is sent as both name and class, so the two never differ in reports.
        builder.b("screen_name", screenName);
        builder.b("screen_class", screenName);
        analytics.a("screen_view", builder.a());
    }

    private final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analyticsLazy.getValue();
    }
}
