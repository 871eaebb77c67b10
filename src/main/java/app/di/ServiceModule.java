package app.di;

import dagger.Provides;

/**
 * Provides a new Service on each call; CoreServiceFactory and SecondaryServiceFactory hand them on.
 */
public final class ServiceModule {
    /**
     * Each call builds a new anonymous Service, so nothing is shared between the two bindings.
     */
    @Provides
    public static Service coreService() {
        return new Service() {
        };
    }

    @Provides
    public static Service secondaryService() {
        return new Service() {
        };
    }

    /**
     * Never instantiated: only the static providers are used.
     */
    private ServiceModule() {
    }
}
