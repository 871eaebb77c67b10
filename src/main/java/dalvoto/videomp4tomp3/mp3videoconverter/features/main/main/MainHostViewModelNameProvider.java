package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider over that module method; checkNotNullFromProvides throws if the module ever returns
 * null, so get never yields null.
 */
public final class MainHostViewModelNameProvider implements Provider {
    public static String getViewModelNameFromModule() {
        return Preconditions.checkNotNullFromProvides(MainHostViewModelModule.provideViewModelName());
    }

    @Override
    public String get() {
        return getViewModelNameFromModule();
    }
}
