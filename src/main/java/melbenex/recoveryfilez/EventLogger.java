package melbenex.recoveryfilez;

import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Logs analytics events and screen views.
 */
public interface EventLogger {
    void logEvent(String eventName, Map<String, String> params);

    default void logEvent(String eventName) {
        EventLoggerDefaults.logEvent(this, eventName, null, 2, null);
    }

    void logScreenView(String screenName);

    abstract class EventLoggerDefaults {

        // Bit 2 of the mask means the params were omitted and an empty map is used.
        public static void logEvent(EventLogger eventLogger, String eventName, Map params, int mask, Object object) {
            // A non-null marker means a super call with defaults, which this form cannot forward.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logEvent");
            }
            // Only bit 2 is checked; the event name is always passed through as given.
            if ((mask & 2) != 0) {
                params = MapsKt.emptyMap();
            }
            eventLogger.logEvent(eventName, params);
        }
    }

}
