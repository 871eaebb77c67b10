/*
 * Activity-scoped Hilt component that collects the inject methods for the language, main and
 * splash activities, along with Hilt's fragment-builder and default view model factory entry
 * points. Each activity's generated base class casts this component to its own injector interface,
 * so every injected activity needs its interface listed here.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Activity;

import dagger.BindsInstance;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import injection.MainActivity_GeneratedInjector;

import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivityInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashActivityInjector;

public abstract class ActivityComponent implements
        dagger.hilt.android.components.ActivityComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        DefaultViewModelFactories.ActivityEntryPoint,
        GeneratedComponent,
        ChangeLanguageActivityInjector,
        MainActivity_GeneratedInjector,
        SplashActivityInjector {
    /**
     * Built with the activity instance, which can then be injected anywhere inside this component.
     */
    interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        @Override
        Builder activity(@BindsInstance Activity activity);

        @Override
        ActivityComponent build();

    }
}
