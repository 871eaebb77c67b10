/*
 * Converts between epoch seconds and milliseconds.
 */
package melbenex.recoveryfilez;

public abstract class TimeUtils {
    public static final long currentTimeSeconds() {
        // Integer division truncates, so 1,999 ms yields 1 second.
        return System.currentTimeMillis() / (long)1000;
    }


    public static final long secondsToMillis(long seconds) {
        return seconds * (long)1000;
    }
}
