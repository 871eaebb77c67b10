/*
 * Dagger factory that supplies the core Service. create returns one shared factory held in a
 * nested class, and get delegates to provideCoreService. That method calls
 * ServiceModule.coreService and throws NullPointerException with the given message if the result
 * is null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory {
    public static CoreServiceFactory create() {
        return CoreServiceInstanceHolder.INSTANCE;
    }

    public static Service provideCoreService() {
        return (Service) Preconditions.checkNotNull(ServiceModule.coreService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Service get() {
        return provideCoreService();
    }

    /**
     * The holder is initialised on first access to create, which gives a lazily built, single
     * factory instance.
     */
    private static final class CoreServiceInstanceHolder {
        private static final CoreServiceFactory INSTANCE = new CoreServiceFactory();
    }
}
