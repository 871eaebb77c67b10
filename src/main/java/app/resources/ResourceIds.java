package app.resources;

/**
 * Holds one integer resource constant set in a static initializer.
 */
public final class ResourceIds {

    // Android resource identifier.
    public static final int remoteConfigDefaults;

    static {
        remoteConfigDefaults = 2132148231;
    }

    private ResourceIds() {
    }
}
