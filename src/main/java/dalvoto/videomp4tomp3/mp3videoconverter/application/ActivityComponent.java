package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Activity;

import dagger.BindsInstance;
import dagger.hilt.android.internal.managers.f_2;

import injection.ActivityInjector;

import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivityInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashActivityInjector;

/**
 * Activity-scoped component. Each injector interface it implements adds an inject method for one
 * activity type.
 */
public abstract class ActivityComponent implements
        c5.a_2,
        f_2.a_2,
        dagger.hilt.android.internal.lifecycle.a_2.a_3,
        g5.a_2,
        ChangeLanguageActivityInjector,
        ActivityInjector,
        SplashActivityInjector {
    /**
     * The activity is bound as an instance, so it can be injected into anything in this scope.
     */
    interface Builder extends f5.a_2 {
        @Override
        f5.a_2 a(@BindsInstance Activity activity);

    }
}
