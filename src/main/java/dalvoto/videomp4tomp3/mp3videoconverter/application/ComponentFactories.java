/*
 * Builds and wires the app's dependency graph. The root component holds twenty lazily created,
 * cached providers, and nested builders create service, activity-retained, activity, fragment and
 * view-model components that draw their dependencies from those providers. Control starts at
 * builder(), which needs an ApplicationContextModule before build(). The root then hands out child
 * builders, and each builder carries its parent components, so every level reads the same app-wide
 * providers. Injection methods fetch each dependency from a provider and pass it to a
 * members-injector helper that sets it on the target. Each level picks bindings by an integer
 * index switched on inside one Provider class, so an index, the field holding it and its case must
 * stay in step.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import ads.AdsManager;

import app.ads.AdManager;
import app.config.mapper.AdPlaceMapper;
import app.config.mapper.AppConfigMapper;
import app.config.mapper.AppOpenAdConfigMapper;
import app.config.mapper.BannerAdConfigMapper;
import app.config.mapper.InterstitialAdConfigMapper;
import app.config.mapper.NativeAdConfigMapper;
import app.config.mapper.PreventAdClickConfigMapper;
import app.config.mapper.RequestConsentConfigMapper;
import app.config.mapper.RewardedAdConfigMapper;
import app.config.mapper.RewardedInterstitialAdConfigMapper;
import app.config.mapper.SplashScreenConfigMapper;

import appmodule.MainModule;
import appmodule.MainModuleFactory;

import com.squareup.moshi.Moshi;

import components.ActivityRetainedComponent;
import components.ApplicationComponent;
import components.MyApplicationInjector;

import config.ConfigManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import executor.AppExecutors;

import melbenex.recoveryfilez.AppPreferences;
import melbenex.recoveryfilez.BaseActivityInjector;
import melbenex.recoveryfilez.BaseDialogFragment;
import melbenex.recoveryfilez.BaseDialogFragmentInjector;
import melbenex.recoveryfilez.EventLogger;
import melbenex.recoveryfilez.FirebaseEventLogger;
import melbenex.recoveryfilez.admob.AppOpenAdManager;
import melbenex.recoveryfilez.data.RecoveryFileRepository;
import melbenex.recoveryfilez.data.RemoteConfigRepository;
import melbenex.recoveryfilez.fragment.BaseFragment;
import melbenex.recoveryfilez.fragment.BaseFragment2Injector;
import melbenex.recoveryfilez.fragment.FragmentMembersInjector;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity;
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity_MembersInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment2_MembersInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment2;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.PlayAudioFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.PlayerGuideFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.PlaylistEditAudioFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.BaseEditAudioFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ConvertVideoListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ProcessConvertListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.CreatedFilesFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioDeviceListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.PlaylistsByFolderFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.FolderSongsFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModelModule;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.FolderListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.VideoListContainerFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.VideoListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.ActivitySplash;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.ActivitySplash_MembersInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModel;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModelKeyModule;
import dalvoto.videomp4tomp3.mp3videoconverter.service.ConvertMutilFileService;
import dalvoto.videomp4tomp3.mp3videoconverter.service.ConvertMutilFileServiceInjector;

import network.NetworkConnectionManager;

import viewmodelkeys.MainShareViewModelKeyModule;

/**
 * Holder class whose only public entry point is the static builder() method.
 */
public final class ComponentFactories {

    /**
     * Private, so the class is never instantiated and is used only through builder() and its
     * nested types.
     */
    private ComponentFactories() {
    }

    /**
     * Each call returns a new, empty builder with neither module set.
     */
    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * This builder has a private constructor and is reached only through
     * ComponentFactories.builder(). Calling build() twice creates two separate components, and
     * each has its own set of cached singletons.
     */
    public static final class ApplicationComponentBuilder {
        /**
         * Handed on to the root component, where provider index 16 passes it to
         * MainModuleFactory.provide to produce the Moshi instance.
         */
        private MainModule mainModule;

        /**
         * Source of the application Context. Every provider case that needs a Context (indexes 0,
         * 1, 2, 18 and 19) reads it through ApplicationContextModule_ProvideContextFactory.
         */
        private ApplicationContextModule applicationContextModule;

        /**
         * mainModule falls back to a new default instance when none was set, but
         * applicationContextModule has no fallback. It must be supplied through
         * applicationContextModule before build() is called, because the check on the next
         * line is applied to it.
         */
        public ApplicationComponent build() {
            if (mainModule == null) {
                this.mainModule = new MainModule();
            }
            // Fails with an IllegalStateException naming ApplicationContextModule when the module
            // was never set.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            // The builder's fields are read only here, so reassigning them after build() has no
            // effect on the returned component.
            return new ApplicationComponentImpl(mainModule, applicationContextModule);
        }

        private ApplicationComponentBuilder() {
        }

        /**
         * The argument goes through Preconditions.checkNotNull before it is stored. Passing null
         * is therefore handled by that call and does not silently leave the field unset.
         */
        public ApplicationComponentBuilder applicationContextModule(
                ApplicationContextModule applicationContextModule) {
            // Returning this lets the call chain straight into build().
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }
    }

    /**
     * Collects the Service for one ServiceComponent. It is created by serviceComponentBuilder()
     * with the root component, so the service injector reads the app-wide providers.
     */
    private static final class ServiceComponentBuilder implements ServiceComponent.Builder {
        private final ApplicationComponentImpl component;
        /**
         * Set by service(). It stays null until then, and build() rejects null.
         */
        private Service service;

        @Override
        public ServiceComponent build() {
            // service must be called before build(). A null service is rejected in service
            // itself.
            Preconditions.checkBuilderRequirement(service, Service.class);
            // Each build() returns a new injector tied to the same root component.
            return new ServiceInjectorImpl(component, service);
        }

        private ServiceComponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            // The field is assigned only after the null check passes, so a rejected call leaves
            // any earlier value in place.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }


    /**
     * Injects services using only application-scoped providers. It holds no providers of its own,
     * so a service gets the same instances that other components receive from the same root.
     */
    private static final class ServiceInjectorImpl
            extends ServiceComponent {
        private final ApplicationComponentImpl component;

        private final ServiceInjectorImpl selfInjector = this;

        private ServiceInjectorImpl(ApplicationComponentImpl component, Service service) {
            this.component = component;
        }

        @Override
        public void inject(ConvertMutilFileService service) {
            injectConvertService(service);
        }

        private ConvertMutilFileService injectConvertService(ConvertMutilFileService instance) {
            // The first get() on appPreferencesProvider creates AppPreferences from the
            // application Context. Later calls on this root return that same object.
            ConvertMutilFileServiceInjector.injectAppPreferences(instance, (AppPreferences) component.appPreferencesProvider.get());
            // Resolves to provider index 3, which builds one FirebaseEventLogger per root.
            ConvertMutilFileServiceInjector.injectEventLogger(instance, (EventLogger) component.eventLoggerProvider.get());
            return instance;
        }
    }


    /**
     * Creates retained components. It needs nothing beyond the root, so build() has no requirement
     * to check and can be called at once.
     */
    private static final class ActivityRetainedComponentBuilder
            implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final ApplicationComponentImpl component;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }

        /**
         * The holder is not needed: no retained binding reads the SavedStateHandle.
         */
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // Still rejects null with a NullPointerException even though the holder is then
            // dropped.
            Preconditions.checkNotNull(holder);
            return this;
        }

        @Override
        public ActivityRetainedComponent build() {
            // Each build() makes a new retained component with its own cached lifecycle.
            return new ActivityRetainedComponentImpl(component);
        }
    }


    /**
     * Sits between the root and the activity components. It owns one cached lifecycle and passes
     * itself to every activity builder it creates, so activity and fragment components can reach
     * it.
     */
    private static final class ActivityRetainedComponentImpl
            extends ActivityRetainedComponent {
        private final ApplicationComponentImpl component;

        private final ActivityRetainedComponentImpl selfActivityRetained = this;

        /**
         * Raw Provider. getActivityRetainedLifecycle() casts its result, so whatever index 0
         * returns must be an ActivityRetainedLifecycle.
         */
        private Provider activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(ApplicationComponentImpl component) {
            this.component = component;
            // initialize() runs inside the constructor, so the lifecycle provider exists before
            // any caller can reach this object.
            initialize();
        }


        /**
         * This holds a single cached lifecycle, so getActivityRetainedLifecycle() returns the same object
         * for the whole life of this retained component.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
            // The DoubleCheck wrapper is what turns the per-call creation in
            // ActivityRetainedProvider into one object. Without it, each
            // getActivityRetainedLifecycle() call would return a new lifecycle.
            this.activityRetainedLifecycleProvider =
                    DoubleCheck.provider(new ActivityRetainedProvider
                            (component, selfActivityRetained, 0));
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
        }

        @Override
        public ActivityComponent.Builder activityComponentBuilder() {
            // Passes this retained component down, so every activity built from it, and every
            // fragment under those activities, shares the same retained scope.
            return new ActivityComponentBuilder(component, selfActivityRetained);
        }


        /**
         * Provider for the retained scope that dispatches on an index; each binding gets one
         * index.
         */
        private static final class ActivityRetainedProvider
                implements Provider {
            private final ApplicationComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedImpl;
            /**
             * Chooses the case in get(). Only 0 is handled here.
             */
            private final int providerIndex;

            ActivityRetainedProvider(ApplicationComponentImpl component,
                                     ActivityRetainedComponentImpl activityRetainedImpl, int providerIndex) {
                this.component = component;
                this.activityRetainedImpl = activityRetainedImpl;
                this.providerIndex = providerIndex;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object get() {
                switch (providerIndex) {
                    case 0:
                        // Calls the lifecycle module factory with no arguments, so the result does
                        // not depend on the root or retained component held by this provider.
                        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                    default:
                        // Reached when a provider was constructed with an index that has no case.
                        // The failure shows up at the first get(), not at construction.
                        throw new AssertionError(providerIndex);
                }
            }
        }
    }


    /**
     * Carries all three enclosing levels into a new fragment component. Each
     * fragmentComponentBuilder() call yields one builder.
     */
    private static final class FragmentComponentBuilder
            implements FragmentComponent.Builder {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        /**
         * Set by fragment(). build() refuses to run while it is still null.
         */
        private Fragment fragment;

        @Override
        public FragmentComponent build() {
            // fragment must be called before build(). A null fragment is rejected in
            // fragment itself.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            // The ancestors are passed unchanged, so the fragment component sees the activity
            // component that created this builder.
            return new FragmentComponentImpl(component, activityRetainedImpl,
                    activityImpl, fragment);
        }

        private FragmentComponentBuilder(ApplicationComponentImpl component,
                                         ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }


    /**
     * Injects fragments. It defines no providers of its own and takes every dependency from the
     * root's cached providers, so all fragments under one root share the same instances.
     */
    private static final class FragmentComponentImpl
            extends FragmentComponent {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;

        private final FragmentComponentImpl selfFragment = this;

        private FragmentComponentImpl(ApplicationComponentImpl component,
                                      ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
                                      Fragment fragmentParam) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;


        }


        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the owning activity component, so a fragment's view-model factory uses
            // the same key set as its activity. Each call still builds a new factory.
            return activityImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectDialogFragment(BaseDialogFragment instance) {
            injectBaseDialogFragment(instance);
        }

        /**
         * injectRepository receives the object built by provider index 2, a
         * RecoveryFileRepository, cast to ConfigManager.
         */
        private BaseDialogFragment injectBaseDialogFragment(BaseDialogFragment instance) {
            BaseDialogFragmentInjector.injectRepository
                    (instance, (ConfigManager) component.configManagerProvider.get());
            BaseDialogFragmentInjector.injectAppPreferences
                    (instance, (AppPreferences) component.appPreferencesProvider.get());
            return instance;
        }

        @Override
        public void injectHostFragment(MainHostFragment f) {
            injectMainHostFragment(f);
        }

        /**
         * The host gets the ads, config and network dependencies that BaseFragment2 declares.
         */
        private MainHostFragment injectMainHostFragment(MainHostFragment instance) {
            // On a fresh root this first get() also creates the index 2 object, because the
            // AdManager constructor reads configManagerProvider. The ConfigManager request on the
            // next line then returns that cached instance.
            BaseFragment2Injector.injectAdsManager(instance, (AdsManager) component.adsManagerProvider.get());
            BaseFragment2Injector.injectConfigManager(instance, (ConfigManager) component.configManagerProvider.get());
            BaseFragment2Injector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.networkConnectionManagerProvider.get());
            return instance;
        }

        /**
         * Each of the fragment types below goes through the shared injectBaseFragment path and so
         * receives the same six dependencies. A type that needs more must get its own helper, as
         * MainFragment2 does.
         */
        @Override
        public void inject(VideoListContainerFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(VideoListFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(FolderListFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void injectMainFragment(MainFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(ConvertVideoListFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(AudioDeviceListFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(AudioListFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(PlaylistsByFolderFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(FolderSongsFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(CreatedFilesFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void inject(ProcessConvertListFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void injectPlaylistEditAudioFragment(PlaylistEditAudioFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void injectEditAudioFragment(EditAudioFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void injectBaseEditAudioFragment(BaseEditAudioFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void injectPlayerGuideFragment(PlayerGuideFragment f) {
            injectBaseFragment(f);
        }

        @Override
        public void injectPlayAudioFragment(PlayAudioFragment f) {
            injectBaseFragment(f);
        }

        /**
         * Sets six dependencies in a fixed order. Because each provider caches, the order only
         * decides which call triggers creation. For example, on a fresh root the AdsManager call
         * builds AdManager, which first builds index 2, so the ConfigManager call two lines later
         * just returns the cached object.
         */
        private BaseFragment injectBaseFragment(BaseFragment instance) {
            FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.appPreferencesProvider.get());
            FragmentMembersInjector.injectAdsManager(instance, (AdsManager) component.adsManagerProvider.get());
            FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.eventLoggerProvider.get());
            FragmentMembersInjector.injectConfigManager(instance, (ConfigManager) component.configManagerProvider.get());
            FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.networkConnectionManagerProvider.get());
            FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.appExecutorsProvider.get());
            return instance;
        }

        @Override
        public void injectMainFragment2(MainFragment2 f) {
            injectMainTabFragment(f);
        }

        /**
         * This gets the usual six dependencies plus AppOpenAdManager, which is set through
         * MainFragment2_MembersInjector.
         */
        private MainFragment2 injectMainTabFragment(MainFragment2 instance) {
            // The first six calls mirror injectBaseFragment line for line, so a change made there
            // must be copied here.
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.appPreferencesProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAdsManager(instance, (AdsManager) component.adsManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.eventLoggerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectConfigManager(instance, (ConfigManager) component.configManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.networkConnectionManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.appExecutorsProvider.get());
            // Provider index 19 needs ConfigManager and AdsManager. Because the lines above
            // already created both, it reuses them rather than building new ones.
            MainFragment2_MembersInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) component.appOpenAdManagerProvider.get());
            return instance;
        }
    }

    /**
     * Created by activityComponentBuilder() on a retained component. It carries that retained
     * component and the root into the activity component.
     */
    private static final class ActivityComponentBuilder
            implements ActivityComponent.Builder {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Set by activity(). It stays null until then.
         */
        private Activity activity;

        @Override
        public ActivityComponent build() {
            // activity must be called before build(). A null activity is rejected in
            // activity itself.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // Each build() yields a separate activity component. Two components built for the same
            // activity still share the root and the retained instances.
            return new ActivityComponentImpl(component, activityRetainedImpl, activity);
        }

        private ActivityComponentBuilder(ApplicationComponentImpl component,
                                         ActivityRetainedComponentImpl activityRetainedImpl) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }
    }


    /**
     * Injects activities and builds their view-model factory. It keeps the root and retained
     * components so that the fragment and view-model components created from it inherit both.
     */
    private static final class ActivityComponentImpl
            extends ActivityComponent {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;

        private final ActivityComponentImpl selfActivity = this;

        private ActivityComponentImpl(ApplicationComponentImpl component,
                                      ActivityRetainedComponentImpl activityRetainedImpl, Activity activityParam) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;


        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory on every call, with a fresh key set and a fresh
            // ViewModelComponentBuilder bound to this activity's retained component. View models
            // for all activities under one retained component therefore share that retained
            // parent.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelClassSet(),
                    new ViewModelComponentBuilder(component, activityRetainedImpl));
        }

        @Override
        public void injectChangeLanguageActivity(ChangeLanguageActivity activity) {
            injectChangeLanguage(activity);
        }

        /**
         * Each argument is cast from a raw Provider, so it only works while each index keeps
         * returning its class.
         */
        private ChangeLanguageActivity injectChangeLanguage(ChangeLanguageActivity instance) {
            // Four dependencies are set for this activity. ConfigManager and
            // NetworkConnectionManager are not among them.
            ChangeLanguageActivity_MembersInjector.injectAdsManager(instance,
                    ((AdsManager) component.adsManagerProvider.get()));
            ChangeLanguageActivity_MembersInjector.injectAppExecutors(instance,
                    ((AppExecutors) component.appExecutorsProvider.get()));
            ChangeLanguageActivity_MembersInjector.injectAnalyticsManager(instance,
                    ((EventLogger) component.eventLoggerProvider.get()));
            ChangeLanguageActivity_MembersInjector.injectAppPreferences(instance,
                    ((AppPreferences) component.appPreferencesProvider.get()));


            return instance;
        }

        @Override
        public void injectMainActivity(MainActivity activity) {
            injectMain(activity);
        }

        /**
         * MainActivity receives three dependencies through the base-activity injector.
         * AppPreferences, ConfigManager and AppExecutors are not set here.
         */
        private MainActivity injectMain(MainActivity instance) {
            BaseActivityInjector.injectAdsManager(instance,
                    (AdsManager) component.adsManagerProvider.get());
            BaseActivityInjector.injectNetworkConnectionManager(instance,
                    (NetworkConnectionManager) component.networkConnectionManagerProvider.get());
            BaseActivityInjector.injectEventLogger(instance,
                    (EventLogger) component.eventLoggerProvider.get());


            return instance;
        }

        @Override
        public void inject(ActivitySplash splash) {
            injectSplash(splash);
        }

        @Override
        public FragmentComponent.Builder fragmentComponentBuilder() {
            // Passes selfActivity, so fragments of this activity reach the same key set through
            // getHiltInternalFactoryFactory().
            return new FragmentComponentBuilder(component, activityRetainedImpl, selfActivity);
        }

        /**
         * Splash gets five dependencies, including AppOpenAdManager. On a fresh root the first
         * line creates AdManager and the index 2 object, so the AppOpenAdManager call (index 19)
         * reuses both.
         */
        private ActivitySplash injectSplash(ActivitySplash instance) {
            ActivitySplash_MembersInjector.injectAdsManager(instance, (AdsManager) component.adsManagerProvider.get());
            ActivitySplash_MembersInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) component.appOpenAdManagerProvider.get());
            ActivitySplash_MembersInjector.injectConfigManager(instance, (ConfigManager) component.configManagerProvider.get());
            ActivitySplash_MembersInjector.injectAppPreferences(instance, (AppPreferences) component.appPreferencesProvider.get());
            ActivitySplash_MembersInjector.injectEventLogger(instance, (EventLogger) component.eventLoggerProvider.get());


            return instance;
        }

        /**
         * There is one key per view model that getViewModelMap can create. Adding a view model
         * means updating this set, the map and the index switch in ViewModelImpl together.
         * The set drops duplicate keys instead of failing.
         */
        public Set<String> viewModelClassSet() {
            // The keys come from three key-provider calls. They must match the map keys in
            // getHiltViewModelMap for a view model to be found.
            return new HashSet<>(Arrays.asList(MainHostViewModelModule.provideViewModelName(), MainShareViewModelKeyModule.provideKey(),
                    SplashViewModelKeyModule.provideKey()));
        }
    }


    /**
     * Both setters must be called before build(). Each builder yields one view-model component
     * bound to the root and retained component it was created with.
     */
    private static final class ViewModelComponentBuilder
            implements ViewModelComponent.Builder {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        @Override
        public ViewModelComponent build() {
            // The requirements are checked in turn, so a missing SavedStateHandle is reported
            // first even when the lifecycle is missing too.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(component, activityRetainedImpl,
                    savedStateHandle, viewModelLifecycle);
        }

        private ViewModelComponentBuilder(ApplicationComponentImpl component,
                                          ActivityRetainedComponentImpl activityRetainedImpl) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }
    }


    private static final class ViewModelComponentImpl
            extends ViewModelComponent {
        private final ApplicationComponentImpl componentImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        /**
         * Read by ViewModelImpl cases 0 and 1. SplashViewModel does not take it.
         */
        private final SavedStateHandle savedStateHandle;
        private final ViewModelComponentImpl viewModelComponentImpl = this;

        /**
         * Raw Providers for indexes 0, 1 and 2. initialize() fixes which field holds which index.
         */
        private Provider mainHostViewModelProvider;
        private Provider mainShareViewModelProvider;
        private Provider splashViewModelProvider;

        private ViewModelComponentImpl(ApplicationComponentImpl componentImpl,
                                       ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
                                       ViewModelLifecycle viewModelLifecycleParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.savedStateHandle = savedStateHandleParam;


            // Runs after savedStateHandle is assigned. ViewModelImpl reads that field through this
            // component whenever get() runs.
            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }


        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                                final ViewModelLifecycle viewModelLifecycleParam) {
            // Unlike the application providers, these are not wrapped in DoubleCheck. Each
            // get() builds a new view model, and keeping a single instance is left to whoever
            // calls get().
            this.mainHostViewModelProvider = new ViewModelImpl(componentImpl, activityRetainedImpl, viewModelComponentImpl, 0);
            this.mainShareViewModelProvider = new ViewModelImpl(componentImpl, activityRetainedImpl, viewModelComponentImpl, 1);
            this.splashViewModelProvider = new ViewModelImpl(componentImpl, activityRetainedImpl, viewModelComponentImpl, 2);
        }

        /**
         * The keys are the view model class names written as string literals. Renaming or moving
         * one of those classes does not update these strings. Each class must appear only once.
         */
        @Override
        public Map getHiltViewModelMap() {
            // A new map is built on every call, but its values are the same three provider
            // objects. Repeated lookups therefore create new view models from the same providers.
            Map<String, Provider> map = new HashMap<>();
            map.put("dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel", mainHostViewModelProvider);
            map.put("dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel", mainShareViewModelProvider);
            map.put("dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModel", splashViewModelProvider);
            return map;
        }

        /** No view model takes assisted arguments. */
        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
            return Collections.emptyMap();
        }

        /**
         * Provider for this view-model component that dispatches on an index: 0 is
         * MainHostViewModel, 1 is MainShareViewModel and 2 is SplashViewModel, matching the fields
         * set in initialize().
         */
        private static final class ViewModelImpl
                implements Provider {
            private final ApplicationComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedImpl;
            private final ViewModelComponentImpl viewModelImpl;
            private final int providerIndex;

            ViewModelImpl(ApplicationComponentImpl component,
                          ActivityRetainedComponentImpl activityRetainedImpl,
                          ViewModelComponentImpl viewModelImpl, int providerIndex) {
                this.component = component;
                this.activityRetainedImpl = activityRetainedImpl;
                this.viewModelImpl = viewModelImpl;
                this.providerIndex = providerIndex;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object get() {
                switch (providerIndex) {
                    case 0:
                        // The ConfigManager is the root's cached object, while the handle belongs
                        // to this component. Two view models built here share both, but view
                        // models from other components share only the ConfigManager.
                        return new MainHostViewModel
                                ((ConfigManager) component.configManagerProvider.get(), viewModelImpl.savedStateHandle);

                    case 1:
                        return new MainShareViewModel
                                ((ConfigManager) component.configManagerProvider.get(), viewModelImpl.savedStateHandle);

                    case 2:
                        // Takes only AppPreferences, with no handle or config.
                        return new SplashViewModel
                                ((AppPreferences) component.appPreferencesProvider.get());

                    default:
                        // An index outside 0 to 2 fails on get(), not when the provider is
                        // constructed.
                        throw new AssertionError(providerIndex);
                }
            }
        }
    }


    /**
     * This is the root of the graph. It owns every app-wide provider, and the service,
     * activity-retained, activity, fragment and view model components below all reach their
     * dependencies through its fields. There is one instance of this class per build() call, so
     * the "single instance" guarantee of each provider only holds within that one instance.
     */
    private static final class ApplicationComponentImpl
            extends ApplicationComponent {
        /**
         * Kept so that provider index 16 can pass it to MainModuleFactory.provide.
         */
        private final MainModule mainModule;
        /**
         * Read by every provider case that needs the application Context.
         */
        private final ApplicationContextModule applicationContextModule;
        private final ApplicationComponentImpl selfComponent = this;

        /**
         * Each field below is assigned in initialize() as a DoubleCheck around a SingletonProvider
         * with one index. The casts at the use sites assume the type that the index's case
         * returns.
         */
        private Provider appPreferencesProvider;
        private Provider eventLoggerProvider;
        private Provider appConfigMapperProvider;
        private Provider preventAdClickConfigMapperProvider;
        private Provider splashScreenConfigMapperProvider;
        private Provider adPlaceMapperProvider;
        private Provider bannerAdConfigMapperProvider;
        private Provider nativeAdConfigMapperProvider;
        private Provider interstitialAdConfigMapperProvider;
        private Provider rewardedInterstitialAdConfigMapperProvider;
        private Provider rewardedAdConfigMapperProvider;
        private Provider appOpenAdConfigMapperProvider;
        private Provider requestConsentConfigMapperProvider;
        private Provider moshiProvider;
        private Provider remoteConfigRepositoryProvider;
        private Provider configManagerProvider;
        private Provider adsManagerProvider;
        private Provider appExecutorsProvider;
        private Provider networkConnectionManagerProvider;
        private Provider appOpenAdManagerProvider;

        private ApplicationComponentImpl(MainModule mainModuleParam,
                                         ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            this.mainModule = mainModuleParam;


            // Runs inside the constructor, so no child component can be created before all
            // providers exist.
            initialize(mainModuleParam, applicationContextModuleParam);

        }


        /**
         * All twenty fields are assigned before any provider is asked for a value. The providers
         * only read each other when get() runs, so the order of assignment here does not matter.
         * For example, adsManagerProvider (index 1) can refer to configManagerProvider even though
         * it is assigned after it. This holds only because nothing calls get() until the
         * constructor has returned.
         */
        private void initialize(final MainModule mainModuleParam,
                                final ApplicationContextModule applicationContextModuleParam) {
            // Index 0 builds AppPreferences from the Context. Many other cases read it, and
            // DoubleCheck makes them all receive the same object.
            this.appPreferencesProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 0));
            this.eventLoggerProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 3));
            this.appConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 4));
            this.preventAdClickConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 5));
            this.splashScreenConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 6));
            this.adPlaceMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 7));
            this.bannerAdConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 8));
            this.nativeAdConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 9));
            this.interstitialAdConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 10));
            this.rewardedInterstitialAdConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 11));
            this.rewardedAdConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 12));
            this.appOpenAdConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 13));
            this.requestConsentConfigMapperProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 14));
            // moshiProvider is given index 16 and remoteConfigRepositoryProvider index 15. The numbers follow
            // the cases in SingletonProvider.get(), not the order of these lines.
            this.moshiProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 16));
            this.remoteConfigRepositoryProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 15));
            // Index 2 builds a RecoveryFileRepository, and every reader of this field casts that
            // result to ConfigManager.
            this.configManagerProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 2));
            this.adsManagerProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 1));
            // Indexes 17 to 19 follow in order. Index 19 reads the fields holding indexes 2 and 1
            // above.
            this.appExecutorsProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 17));
            this.networkConnectionManagerProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 18));
            this.appOpenAdManagerProvider =
                    DoubleCheck.provider(new SingletonProvider(selfComponent, 19));
        }

        @Override
        public ServiceComponent.Builder serviceComponentBuilder() {
            // Each call returns a new builder. Services injected through different builders still
            // share this root's providers.
            return new ServiceComponentBuilder(selfComponent);
        }

        @Override
        public void injectMyApplication(MyApplication application) {
            injectApplication(application);
        }

        /**
         * This returns an empty set: the fragment getContext fix stays on.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Each call returns a new builder. Each retained component built from it has its own
            // lifecycle but shares this root's providers.
            return new ActivityRetainedComponentBuilder(selfComponent);
        }

        private MyApplication injectApplication(MyApplication instance) {
            // The application receives only AppPreferences. This call creates it if no earlier
            // get() did.
            MyApplicationInjector.injectAppPreferences(instance, (AppPreferences) appPreferencesProvider.get());
            return instance;
        }


        /**
         * One class serves all twenty root bindings, and the index chosen at construction picks
         * the switch case. It creates a new object on every get(); the DoubleCheck wrapper in
         * initialize() is what caches it.
         */
        private static final class SingletonProvider
                implements Provider {
            private final ApplicationComponentImpl component;
            /**
             * Valid values are 0 to 19, and initialize() uses each of them for exactly one field.
             */
            private final int providerIndex;

            SingletonProvider(ApplicationComponentImpl component, int providerIndex) {
                this.component = component;
                this.providerIndex = providerIndex;
            }

            // Creates the application-wide instance bound to this provider index.
            @SuppressWarnings("unchecked")
            @Override
            public Object get() {
                switch (providerIndex) {
                    case 0:
                        // The Context comes from the module supplied to the builder. The same call
                        // is repeated in cases 1, 2, 18 and 19.
                        return new AppPreferences
                                (ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

                    case 1:
                        // Because this case reads configManagerProvider, the first AdsManager
                        // request also creates everything that index 2 needs.
                        return new AdManager
                                (ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                                        (ConfigManager) component.configManagerProvider.get(),
                                        (AppPreferences) component.appPreferencesProvider.get());

                    case 2:
                        // The largest case, pulling fourteen other bindings besides the Context.
                        // Traced from an empty root, it creates EventLogger (3), AppPreferences
                        // (0) and mappers 4 to 14, then RemoteConfigRepository (15), which in turn
                        // creates Moshi (16).
                        return new RecoveryFileRepository
                                (ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                                        (EventLogger) component.eventLoggerProvider.get(),
                                        (AppPreferences) component.appPreferencesProvider.get(),
                                        (AppConfigMapper) component.appConfigMapperProvider.get(),
                                        (PreventAdClickConfigMapper) component.preventAdClickConfigMapperProvider.get(),
                                        (SplashScreenConfigMapper) component.splashScreenConfigMapperProvider.get(),
                                        (AdPlaceMapper) component.adPlaceMapperProvider.get(),
                                        (BannerAdConfigMapper) component.bannerAdConfigMapperProvider.get(),
                                        (NativeAdConfigMapper) component.nativeAdConfigMapperProvider.get(),
                                        (InterstitialAdConfigMapper) component.interstitialAdConfigMapperProvider.get(),
                                        (RewardedInterstitialAdConfigMapper) component.rewardedInterstitialAdConfigMapperProvider.get(),
                                        (RewardedAdConfigMapper) component.rewardedAdConfigMapperProvider.get(),
                                        (AppOpenAdConfigMapper) component.appOpenAdConfigMapperProvider.get(),
                                        (RequestConsentConfigMapper) component.requestConsentConfigMapperProvider.get(),
                                        (RemoteConfigRepository) component.remoteConfigRepositoryProvider.get());

                    case 3:
                        // Takes no arguments, not even the Context.
                        return new FirebaseEventLogger();

                    case 4:
                        // Cases 4 to 14 each construct a mapper with no arguments. Each is cached
                        // on its own, so each mapper type exists once per root.
                        return new AppConfigMapper();

                    case 5:
                        return new PreventAdClickConfigMapper();

                    case 6:
                        return new SplashScreenConfigMapper();

                    case 7:
                        return new AdPlaceMapper();

                    case 8:
                        return new BannerAdConfigMapper();

                    case 9:
                        return new NativeAdConfigMapper();

                    case 10:
                        return new InterstitialAdConfigMapper();

                    case 11:
                        return new RewardedInterstitialAdConfigMapper();

                    case 12:
                        return new RewardedAdConfigMapper();

                    case 13:
                        return new AppOpenAdConfigMapper();

                    case 14:
                        return new RequestConsentConfigMapper();

                    // RemoteConfigRepository takes the value built by index 16 through
                    // moshiProvider. The cast is unchecked, so a change to what
                    // MainModuleFactory.provide returns shows up as a ClassCastException here, on
                    // first use rather than at build time.
                    case 15:
                        return new RemoteConfigRepository
                                ((Moshi) component.moshiProvider.get());

                    case 16:
                        // Unlike the other cases, this object is not built with new here. It comes
                        // from MainModuleFactory.provide using the module held by the root,
                        // whether the default or the supplied one.
                        return MainModuleFactory.provide(this.component.mainModule);

                    case 17:
                        return new AppExecutors();

                    case 18:
                        // Needs only the Context.
                        return new NetworkConnectionManager
                                (ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule));

                    case 19:
                        // Needs the Context, ConfigManager and AdsManager. If this is the first
                        // request on a fresh root, it creates indexes 2 and 1 and their
                        // dependencies along the way.
                        return new AppOpenAdManager
                                (ApplicationContextModule_ProvideContextFactory.provideContext(this.component.applicationContextModule),
                                        (ConfigManager) component.configManagerProvider.get(),
                                        (AdsManager) component.adsManagerProvider.get());

                    default:
                        // Any index outside 0 to 19 lands here when get() is first called.
                        throw new AssertionError(providerIndex);
                }
            }
        }
    }

}
