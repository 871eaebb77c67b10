/*
 * Dagger factory that supplies the secondary Service. create returns one shared factory held in a
 * nested class, and get delegates to provideSecondaryService. That method calls
 * ServiceModule.secondaryService and throws NullPointerException with the given message if the
 * result is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondaryServiceFactory implements Factory {

    /**
     * The holder is initialised on first access to create, which gives a lazily built, single
     * factory instance.
     */
    private static final class SecondaryServiceInstanceHolder {
        private static final SecondaryServiceFactory INSTANCE = new SecondaryServiceFactory();
    }

    public static SecondaryServiceFactory create() {
        return SecondaryServiceInstanceHolder.INSTANCE;
    }

    public static Service provideSecondaryService() {
        return (Service) Preconditions.checkNotNull(ServiceModule.secondaryService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Service get() {
        return provideSecondaryService();
    }
}
