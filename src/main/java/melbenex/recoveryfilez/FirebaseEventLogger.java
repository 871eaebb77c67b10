package melbenex.recoveryfilez;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.ParametersBuilder;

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
     * The analytics instance is fetched on the first getValue call and reused after that; kotlin's
     * default lazy mode synchronizes that first fetch.
     */
    private final kotlin.Lazy analyticsLazy = kotlin.LazyKt.lazy(FirebaseAnalyticsFactory.INSTANCE);

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventName, "eventName");
        // Params must be non-null; an empty map logs the event with no parameters.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
        FirebaseAnalytics analytics = this.getAnalytics();
        ParametersBuilder builder = new ParametersBuilder();

        // Each map entry becomes one string parameter in the bundle sent with the event.
        for (Object entry : params.entrySet()) {
            builder.param((String) ((Map.Entry) entry).getKey(), (String) ((Map.Entry) entry).getValue());
        }

        analytics.logEvent(eventName, builder.getBundle());
    }

    @Override
    public void logScreenView(String screenName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screenName, "screenName");
        FirebaseAnalytics analytics = this.getAnalytics();
        ParametersBuilder builder = new ParametersBuilder();
        // Both the screen name and the screen class are set to the same string, then sent as
        // Firebase's standard screen_view event.
        builder.param("screen_name", screenName);
        builder.param("screen_class", screenName);
        analytics.logEvent("screen_view", builder.getBundle());
    }

    private final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analyticsLazy.getValue();
    }
}
