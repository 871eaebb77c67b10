package app.di;

import inject.InstanceFactory;
import inject.ProvisionChecks;

public final class SecondaryServiceFactory implements InstanceFactory {

    /**
     * Lazily builds the single factory the first time create() touches it.
     */
    private static final class SecondaryServiceInstanceHolder {
        private static final SecondaryServiceFactory INSTANCE = new SecondaryServiceFactory();
    }

    public static SecondaryServiceFactory create() {
        return SecondaryServiceInstanceHolder.INSTANCE;
    }

    public static Service provideSecondaryService() {
        // A null from ServiceModule is rejected with this message.
        return (Service) ProvisionChecks.checkNotNull(ServiceModule.secondaryService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Service get() {
        // No caching: every call asks ServiceModule again.
        return provideSecondaryService();
    }
}
