package dalvoto.videomp4tomp3.mp3videoconverter.application;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import appmodule.MainModule;
import appmodule.MainModuleFactory;

import builders.ActivityBuilder;
import builders.ActivityRetainedBuilder;
import builders.FragmentBuilder;
import builders.ServiceBuilder;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import components.ActivityRetainedComponent;
import components.ApplicationComponent;
import components.MyApplicationInjector;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import datasource.CacheDataSource;
import datasource.ConverterDataSource;
import datasource.FileScanDataSource;
import datasource.HistoryDataSource;
import datasource.MediaInfoDataSource;
import datasource.PrefsDataSource;
import datasource.QueueDataSource;
import datasource.ResultDataSource;
import datasource.SessionDataSource;
import datasource.StorageDataSource;
import datasource.TrackDataSource;

import di.BuilderChecks;
import di.CachingProvider;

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
import melbenex.recoveryfilez.fragment.AudioFragmentMembersInjector;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import lifecycles.RetainedLifecycle;
import lifecycles.ViewModelLifecycle;

import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity;
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity_MembersInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainActivity;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainActivityMembersInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainFragment2;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModelKeyModule;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.OptionFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.PreviewFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.SearchFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioArgs;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditAudioFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio.EditFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.AudioListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.DetailFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.HelpFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.PlayerFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ProcessConvertListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ProcessFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.RecoveryListFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.ResultFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.SortFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.ActivitySplash;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.ActivitySplashInjector;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashFragment;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModel;
import dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModelKeyModule;
import dalvoto.videomp4tomp3.mp3videoconverter.service.ConvertMutilFileService;
import dalvoto.videomp4tomp3.mp3videoconverter.service.ConvertMutilFileServiceInjector;

import network.NetworkConnectionManager;

import repository.FileRepository;
import repository.ViewDataRepository;

import viewdata.ViewDataRepositoryImpl;

import viewmodelkeys.MainShareViewModelKeyModule;

/**
 * Wires the dependency graph by hand. Every component below holds a reference back to the
 * ApplicationComponentImpl it came from and reads that component's provider fields directly.
 */
public final class ComponentFactories {

    private ComponentFactories() {
    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * This builder has a private constructor and is reached only through
     * ComponentFactories.builder(). Calling build2() twice creates two separate components, and
     * each has its own set of cached singletons.
     */
    public static final class ApplicationComponentBuilder {
        private MainModule mainModule;

        private ApplicationContextModule applicationContextModule;

        /**
         * mainModule falls back to a new default instance when none was set, but
         * applicationContextModule has no fallback. It must be supplied through
         * setApplicationContextModule before build2() is called, because the check on the next
         * line is applied to it.
         */
        public ApplicationComponent build2() {
            if (mainModule == null) {
                this.mainModule = new MainModule();
            }
            BuilderChecks.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new ApplicationComponentImpl(mainModule, applicationContextModule);
        }

        private ApplicationComponentBuilder() {
        }

        /**
         * The argument goes through BuilderChecks.checkNotNull before it is stored. Passing null
         * is therefore handled by that call and does not silently leave the field unset.
         */
        public ApplicationComponentBuilder setApplicationContextModule(
                ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = BuilderChecks.checkNotNull(applicationContextModule);
            return this;
        }
    }

    private static final class ServiceComponentBuilder implements ServiceComponent.Builder {
        private final ApplicationComponentImpl component;
        private Service service;

        @Override
        public ServiceComponent build() {
            // setService must be called before build(). A null service is rejected in setService
            // itself.
            BuilderChecks.checkBuilderRequirement(service, Service.class);
            return new ServiceInjectorImpl(component, service);
        }

        private ServiceComponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }

        @Override
        public ServiceComponentBuilder setService(Service service) {
            this.service = BuilderChecks.checkNotNull(service);
            return this;
        }
    }


    /**
     * The Service passed to the constructor is not stored. Only ConvertMutilFileService has an
     * inject entry, and it reads two app-wide singletons.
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

        /**
         * AppPreferences comes from index 0 and EventLogger from index 3. The casts are unchecked,
         * so changing what those indexes return would only fail at this point.
         */
        private ConvertMutilFileService injectConvertService(ConvertMutilFileService instance) {
            ConvertMutilFileServiceInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            ConvertMutilFileServiceInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            return instance;
        }
    }


    /**
     * Takes no inputs beyond the parent component. Each build() call returns a new retained
     * component with its own lifecycle.
     */
    private static final class ActivityRetainedComponentBuilder
            implements ActivityRetainedBuilder {
        private final ApplicationComponentImpl component;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl component) {
            this.component = component;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponentImpl(component);
        }
    }


    private static final class ActivityRetainedComponentImpl
            extends ActivityRetainedComponent {
        private final ApplicationComponentImpl component;

        private final ActivityRetainedComponentImpl selfActivityRetained = this;

        private Provider activityRetainedLifecycleProvider;

        private ActivityRetainedComponentImpl(ApplicationComponentImpl component) {
            this.component = component;
            initialize();
        }


        /**
         * This holds a single cached lifecycle, so getRetainedLifecycle() returns the same object
         * for the whole life of this retained component.
         */
        @SuppressWarnings("unchecked")
        private void initialize() {
            this.activityRetainedLifecycleProvider =
                    CachingProvider.wrap(new ActivityRetainedProvider
                            (component, selfActivityRetained, 0));
        }

        @Override
        public RetainedLifecycle getRetainedLifecycle() {
            return (RetainedLifecycle) activityRetainedLifecycleProvider.get();
        }

        /**
         * Every activity built from here shares this retained component, and through it the same
         * retained lifecycle.
         */
        @Override
        public ActivityBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(component, selfActivityRetained);
        }


        private static final class ActivityRetainedProvider
                implements Provider {
            private final ApplicationComponentImpl component;
            private final ActivityRetainedComponentImpl activityRetainedImpl;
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
                // Only index 0 is ever created, by initialize() above. Any other value fails
                // immediately.
                switch (providerIndex) {
                    case 0:
                        return (Object) dagger.hilt.android.internal.managers.c_2.b();
                    default:
                        throw new AssertionError(providerIndex);
                }
            }
        }
    }


    private static final class FragmentComponentBuilder
            implements FragmentComponent.Builder {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;
        private Fragment fragment;

        @Override
        public FragmentComponent build() {
            // setFragment must be called before build(). A null fragment is rejected in
            // setFragment itself.
            BuilderChecks.checkBuilderRequirement(fragment, Fragment.class);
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
        public FragmentComponentBuilder setFragment(Fragment fragment) {
            this.fragment = BuilderChecks.checkNotNull(fragment);
            return this;
        }
    }


    private static final class FragmentComponentImpl
            extends FragmentComponent {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final ActivityComponentImpl activityImpl;

        private final FragmentComponentImpl selfFragment = this;

        /**
         * The fragment parameter is only required by the builder and is not kept. Injection
         * methods receive the instance to fill in directly.
         */
        private FragmentComponentImpl(ApplicationComponentImpl component,
                                      ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
                                      Fragment fragmentParam) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
            this.activityImpl = activityImpl;


        }


        /**
         * Delegates to the activity component. A fragment therefore sees the same set of view
         * model classes and the same activity-retained parent as its host activity.
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.a_2.c_2 getViewModelFactory() {
            return activityImpl.getViewModelFactory();
        }

        /**
         * SplashFragment has nothing injected. The method exists only to satisfy the interface.
         */
        @Override
        public void inject(SplashFragment fragment) {
        }

        @Override
        public void inject(EditAudioArgs f) {
            injectHomeFragment(f);
        }

        /**
         * This is the six-dependency set shared by most fragments: preferences, view data, event
         * logger, file repository, network manager and executors. Each get() returns the cached
         * app-wide instance, so repeated injections hand out the same objects.
         */
        private EditAudioArgs injectHomeFragment(EditAudioArgs instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(HelpFragment f) {
            injectHelpFragment(f);
        }

        private HelpFragment injectHelpFragment(HelpFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(RecoveryListFragment f) {
            injectRecoveryListFragment(f);
        }

        private RecoveryListFragment injectRecoveryListFragment(RecoveryListFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(BaseDialogFragment instance) {
            injectRecoveryFragment(instance);
        }

        /**
         * BaseDialogFragment uses its own injector and receives only the file repository and
         * preferences.
         */
        private BaseDialogFragment injectRecoveryFragment(BaseDialogFragment instance) {
            BaseDialogFragmentInjector.injectRepository
                    (instance, (FileRepository) component.fileRepositoryProvider.get());
            BaseDialogFragmentInjector.injectAppPreferences
                    (instance, (AppPreferences) component.recoveryManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(SortFragment f) {
            injectSortFragment(f);
        }

        private SortFragment injectSortFragment(SortFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(MainFragment f) {
            injectSettingsFragment(f);
        }

        private MainFragment injectSettingsFragment(MainFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(OptionFragment f) {
            injectOptionFragment(f);
        }

        /**
         * OptionFragment goes through AudioFragmentMembersInjector and gets only three of the
         * usual six dependencies. Preferences, event logger and executors are not set on it.
         */
        private OptionFragment injectOptionFragment(OptionFragment instance) {
            AudioFragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            AudioFragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            AudioFragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            return instance;
        }

        @Override
        public void inject(MainFragment2 f) {
            injectMainTabFragment(f);
        }

        /**
         * This gets the usual six dependencies plus AppOpenAdManager, which is set through
         * MainActivityMembersInjector.
         */
        private MainFragment2 injectMainTabFragment(MainFragment2 instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            MainActivityMembersInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) component.appOpenAdManagerProvider.get());
            return instance;
        }

        @Override
        public void inject(AudioListFragment f) {
            injectScanFragment(f);
        }

        private AudioListFragment injectScanFragment(AudioListFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(DetailFragment f) {
            injectDetailFragment(f);
        }

        private DetailFragment injectDetailFragment(DetailFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(PreviewFragment f) {
            injectPreviewFragment(f);
        }

        private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(ResultFragment f) {
            injectResultFragment(f);
        }

        private ResultFragment injectResultFragment(ResultFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(SearchFragment f) {
            injectSearchFragment(f);
        }

        private SearchFragment injectSearchFragment(SearchFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(PlayerFragment f) {
            injectPlayerFragment(f);
        }

        private PlayerFragment injectPlayerFragment(PlayerFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(EditAudioFragment f) {
            injectEditAudioFragment(f);
        }

        private EditAudioFragment injectEditAudioFragment(EditAudioFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(ProcessFragment f) {
            injectProcessFragment(f);
        }

        private ProcessFragment injectProcessFragment(ProcessFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(ProcessConvertListFragment f) {
            injectProcessConvertListFragment(f);
        }

        private ProcessConvertListFragment injectProcessConvertListFragment(ProcessConvertListFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(EditFragment f) {
            injectEditFragment(f);
        }

        private EditFragment injectEditFragment(EditFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }

        @Override
        public void inject(ListFragment f) {
            injectListFragment(f);
        }

        private ListFragment injectListFragment(ListFragment instance) {
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectNetworkConnectionManager(instance, (NetworkConnectionManager) component.adsProvider.get());
            melbenex.recoveryfilez.fragment.FragmentMembersInjector.injectAppExecutors(instance, (AppExecutors) component.billingProvider.get());
            return instance;
        }
    }

    private static final class ActivityComponentBuilder
            implements ActivityComponent.Builder {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private Activity activity;

        @Override
        public ActivityComponent build() {
            // setActivity must be called before build(). A null activity is rejected in
            // setActivity itself.
            BuilderChecks.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(component, activityRetainedImpl, activity);
        }

        private ActivityComponentBuilder(ApplicationComponentImpl component,
                                         ActivityRetainedComponentImpl activityRetainedImpl) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ActivityComponentBuilder setActivity(Activity activity) {
            this.activity = BuilderChecks.checkNotNull(activity);
            return this;
        }
    }


    /**
     * One instance per activity. The Activity passed to the constructor is not stored; only the
     * parent components are kept.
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

        /**
         * Every call creates a fresh ViewModelComponentBuilder tied to the same activity-retained
         * component. The set of allowed view model classes comes from viewModelClassSet().
         */
        @Override
        public dagger.hilt.android.internal.lifecycle.a_2.c_2 getViewModelFactory() {
            return dagger.hilt.android.internal.lifecycle.b_2.a(viewModelClassSet(),
                    new ViewModelComponentBuilder(component, activityRetainedImpl));
        }

        @Override
        public void inject(ChangeLanguageActivity activity) {
            injectChangeLanguage(activity);
        }

        /**
         * Each argument is cast from a raw Provider. The view data provider is cast to the
         * concrete ViewDataRepositoryImpl here, so it only works while index 1 keeps returning
         * that class.
         */
        private ChangeLanguageActivity injectChangeLanguage(ChangeLanguageActivity instance) {
            ChangeLanguageActivity_MembersInjector.injectPreferences(instance,
                    ((ViewDataRepositoryImpl) component.viewDataProvider.get()));
            ChangeLanguageActivity_MembersInjector.injectAppExecutors(instance,
                    ((AppExecutors) component.billingProvider.get()));
            ChangeLanguageActivity_MembersInjector.injectFileHelper(instance,
                    ((EventLogger) component.recoveryHelperProvider.get()));
            ChangeLanguageActivity_MembersInjector.injectAnalytics(instance,
                    ((AppPreferences) component.recoveryManagerProvider.get()));


            return instance;
        }

        @Override
        public void inject(MainActivity activity) {
            injectMain(activity);
        }

        /**
         * MainActivity receives three dependencies through BaseActivityInjector. All three are the
         * app-wide cached instances.
         */
        private MainActivity injectMain(MainActivity instance) {
            BaseActivityInjector.injectViewDataRepository(instance,
                    (ViewDataRepository) component.viewDataProvider.get());
            BaseActivityInjector.injectNetworkConnectionManager(instance,
                    (NetworkConnectionManager) component.adsProvider.get());
            BaseActivityInjector.injectEventLogger(instance,
                    (EventLogger) component.recoveryHelperProvider.get());


            return instance;
        }

        @Override
        public void inject(ActivitySplash splash) {
            injectSplash(splash);
        }

        /**
         * Fragments built from here share this activity component. Because of that they get the
         * same view model factory as the activity.
         */
        @Override
        public FragmentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(component, activityRetainedImpl, selfActivity);
        }

        /**
         * The splash screen takes five app-wide instances. One of them is AppOpenAdManager, whose
         * creation (index 19) pulls in the file repository and view data providers, and through
         * those most of the graph.
         */
        private ActivitySplash injectSplash(ActivitySplash instance) {
            ActivitySplashInjector.injectViewDataRepository(instance, (ViewDataRepository) component.viewDataProvider.get());
            ActivitySplashInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) component.appOpenAdManagerProvider.get());
            ActivitySplashInjector.injectFileRepository(instance, (FileRepository) component.fileRepositoryProvider.get());
            ActivitySplashInjector.injectAppPreferences(instance, (AppPreferences) component.recoveryManagerProvider.get());
            ActivitySplashInjector.injectEventLogger(instance, (EventLogger) component.recoveryHelperProvider.get());


            return instance;
        }

        /**
         * There is one key per view model that getViewModelMap can create. Adding a view model
         * means updating this set, the map and the index switch in ViewModelImpl together.
         * ImmutableSet.of drops duplicate keys instead of failing.
         */
        public Set viewModelClassSet() {
            return ImmutableSet.of(MainHostViewModelKeyModule.provideKey(), MainShareViewModelKeyModule.provideKey(),
                    SplashViewModelKeyModule.provideKey());
        }
    }


    private static final class ViewModelComponentBuilder
            implements ViewModelComponent.Builder {
        private final ApplicationComponentImpl component;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;

        /**
         * Both SavedStateHandle and ViewModelLifecycle must be set before build(). Each one is
         * checked separately, so leaving out either one fails here rather than later inside a view
         * model.
         */
        @Override
        public ViewModelComponent build() {
            BuilderChecks.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            BuilderChecks.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(component, activityRetainedImpl,
                    savedStateHandle, viewModelLifecycle);
        }

        private ViewModelComponentBuilder(ApplicationComponentImpl component,
                                          ActivityRetainedComponentImpl activityRetainedImpl) {
            this.component = component;
            this.activityRetainedImpl = activityRetainedImpl;
        }

        @Override
        public ViewModelComponentBuilder setViewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = BuilderChecks.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = BuilderChecks.checkNotNull(handle);
            return this;
        }
    }


    /**
     * A child of one activity-retained component. The view models it creates read their
     * repositories from the application component, so they share those singletons with activities
     * and fragments.
     */
    private static final class ViewModelComponentImpl
            extends ViewModelComponent {
        private final ApplicationComponentImpl componentImpl;
        private final ActivityRetainedComponentImpl activityRetainedImpl;
        private final SavedStateHandle savedStateHandle;
        private final ViewModelComponentImpl viewModelComponentImpl = this;

        private Provider mainHostViewModelProvider;
        private Provider mainShareViewModelProvider;
        private Provider splashViewModelProvider;

        private ViewModelComponentImpl(ApplicationComponentImpl componentImpl,
                                       ActivityRetainedComponentImpl activityRetainedImpl, SavedStateHandle savedStateHandleParam,
                                       ViewModelLifecycle viewModelLifecycleParam) {
            this.componentImpl = componentImpl;
            this.activityRetainedImpl = activityRetainedImpl;
            this.savedStateHandle = savedStateHandleParam;


            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }


        /**
         * The lifecycle parameter is accepted here but not stored or used. Only the
         * SavedStateHandle reaches the view models.
         */
        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                                final ViewModelLifecycle viewModelLifecycleParam) {
            // Unlike the application providers, these are not wrapped in CachingProvider. Each
            // get() builds a new view model, and keeping a single instance is left to whoever
            // calls get().
            this.mainHostViewModelProvider = new ViewModelImpl(componentImpl, activityRetainedImpl, viewModelComponentImpl, 0);
            this.mainShareViewModelProvider = new ViewModelImpl(componentImpl, activityRetainedImpl, viewModelComponentImpl, 1);
            this.splashViewModelProvider = new ViewModelImpl(componentImpl, activityRetainedImpl, viewModelComponentImpl, 2);
        }

        /**
         * The keys are the view model class names written as string literals. Renaming or moving
         * one of those classes does not update these strings. ImmutableMap.of throws
         * IllegalArgumentException if two keys are equal, so each class must appear only once.
         */
        @Override
        public Map getViewModelMap() {
            return ImmutableMap.of("dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostViewModel",
                    mainHostViewModelProvider, "dalvoto.videomp4tomp3.mp3videoconverter.features.main.MainShareViewModel"
                    , mainShareViewModelProvider, "dalvoto.videomp4tomp3.mp3videoconverter.features.splash.SplashViewModel", splashViewModelProvider);
        }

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
                // Indexes 0, 1 and 2 match the three fields assigned in initialize(). The two main
                // view models receive the SavedStateHandle of this component, so each
                // ViewModelComponentImpl should serve a single handle.
                switch (providerIndex) {
                    case 0:
                        return (Object) new MainHostViewModel
                                ((FileRepository) component.fileRepositoryProvider.get(), viewModelImpl.savedStateHandle);

                    case 1:
                        return (Object) new MainShareViewModel
                                ((FileRepository) component.fileRepositoryProvider.get(), viewModelImpl.savedStateHandle);

                    // SplashViewModel is built from AppPreferences alone and does not take the
                    // SavedStateHandle.
                    case 2:
                        return (Object) new SplashViewModel
                                ((AppPreferences) component.recoveryManagerProvider.get());

                    // Any other index means a ViewModelImpl was created with a number that
                    // initialize() never hands out.
                    default:
                        throw new AssertionError(providerIndex);
                }
            }
        }
    }


    /**
     * This is the root of the graph. It owns every app-wide provider, and the service,
     * activity-retained, activity, fragment and view model components below all reach their
     * dependencies through its fields. There is one instance of this class per build2() call, so
     * the "single instance" guarantee of each provider only holds within that one instance.
     */
    private static final class ApplicationComponentImpl
            extends ApplicationComponent {
        private final MainModule mainModule;
        private final ApplicationContextModule applicationContextModule;
        private final ApplicationComponentImpl selfComponent = this;

        private Provider recoveryManagerProvider;
        private Provider recoveryHelperProvider;
        private Provider converterProvider;
        private Provider mediaInfoProvider;
        private Provider prefsProvider;
        private Provider cacheProvider;
        private Provider storageProvider;
        private Provider queueProvider;
        private Provider historyProvider;
        private Provider fileScanProvider;
        private Provider resultProvider;
        private Provider sessionProvider;
        private Provider trackProvider;
        private Provider databaseProvider;
        private Provider dataRepoProvider;
        private Provider fileRepositoryProvider;
        private Provider viewDataProvider;
        private Provider billingProvider;
        private Provider adsProvider;
        private Provider appOpenAdManagerProvider;

        private ApplicationComponentImpl(MainModule mainModuleParam,
                                         ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            this.mainModule = mainModuleParam;


            // initialize() runs last so that the module fields are already set when a provider
            // later reads component.applicationContextModule or component.mainModule.
            initialize(mainModuleParam, applicationContextModuleParam);

        }


        /**
         * All twenty fields are assigned before any provider is asked for a value. The providers
         * only read each other when get() runs, so the order of assignment here does not matter.
         * For example, viewDataProvider (index 1) can refer to fileRepositoryProvider even though
         * it is assigned after it. This holds only because nothing calls get() until the
         * constructor has returned.
         */
        private void initialize(final MainModule mainModuleParam,
                                final ApplicationContextModule applicationContextModuleParam) {
            this.recoveryManagerProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 0));
            this.recoveryHelperProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 3));
            this.converterProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 4));
            this.mediaInfoProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 5));
            this.prefsProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 6));
            this.cacheProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 7));
            this.storageProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 8));
            this.queueProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 9));
            this.historyProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 10));
            this.fileScanProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 11));
            this.resultProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 12));
            this.sessionProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 13));
            this.trackProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 14));
            // databaseProvider is given index 16 and dataRepoProvider index 15. The numbers follow
            // the cases in SingletonProvider.get(), not the order of these lines.
            this.databaseProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 16));
            this.dataRepoProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 15));
            this.fileRepositoryProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 2));
            this.viewDataProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 1));
            this.billingProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 17));
            this.adsProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 18));
            this.appOpenAdManagerProvider =
                    CachingProvider.wrap(new SingletonProvider(selfComponent, 19));
        }

        @Override
        public ServiceBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(selfComponent);
        }

        @Override
        public void inject(MyApplication application) {
            injectApplication(application);
        }

        /**
         * This returns an empty set. ImmutableSet.of() with no arguments never returns null.
         */
        @Override
        public Set getKeys() {
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(selfComponent);
        }

        /**
         * Only AppPreferences is set on the application, and it is the same cached instance that
         * every other consumer of index 0 receives.
         */
        private MyApplication injectApplication(MyApplication instance) {
            MyApplicationInjector.injectAppPreferences(instance, (AppPreferences) recoveryManagerProvider.get());
            return instance;
        }


        private static final class SingletonProvider
                implements Provider {
            private final ApplicationComponentImpl component;
            private final int providerIndex;

            SingletonProvider(ApplicationComponentImpl component, int providerIndex) {
                this.component = component;
                this.providerIndex = providerIndex;
            }

            // Creates the application-wide instance bound to this provider index.
            @SuppressWarnings("unchecked")
            @Override
            public Object get() {
                // Several cases read other providers of the same component: 1 needs 2 and 0, 2
                // needs 0, 3, 4 to 14 and 15, 15 needs 16, and 19 needs 2 and 1. This forms a
                // chain with no loops. Making any of 0, 3 to 14 or 16 depend back on 1, 2, 15 or
                // 19 would make get() call itself until the stack overflows.
                switch (providerIndex) {
                    case 0:
                        return (Object) new AppPreferences
                                (dagger.hilt.android.internal.modules.b_2.a(component.applicationContextModule));

                    case 1:
                        return (Object) new ViewDataRepositoryImpl
                                (dagger.hilt.android.internal.modules.b_2.a(component.applicationContextModule),
                                        (FileRepository) component.fileRepositoryProvider.get(),
                                        (AppPreferences) component.recoveryManagerProvider.get());

                    case 2:
                        return (Object) new RecoveryFileRepository
                                (dagger.hilt.android.internal.modules.b_2.a(component.applicationContextModule),
                                        (EventLogger) component.recoveryHelperProvider.get(),
                                        (AppPreferences) component.recoveryManagerProvider.get(),
                                        (ConverterDataSource) component.converterProvider.get(),
                                        (MediaInfoDataSource) component.mediaInfoProvider.get(),
                                        (PrefsDataSource) component.prefsProvider.get(),
                                        (CacheDataSource) component.cacheProvider.get(),
                                        (StorageDataSource) component.storageProvider.get(),
                                        (QueueDataSource) component.queueProvider.get(),
                                        (HistoryDataSource) component.historyProvider.get(),
                                        (FileScanDataSource) component.fileScanProvider.get(),
                                        (ResultDataSource) component.resultProvider.get(),
                                        (SessionDataSource) component.sessionProvider.get(),
                                        (TrackDataSource) component.trackProvider.get(),
                                        (RemoteConfigRepository) component.dataRepoProvider.get());

                    case 3:
                        return (Object) new FirebaseEventLogger();

                    case 4:
                        return (Object) new ConverterDataSource();

                    case 5:
                        return (Object) new MediaInfoDataSource();

                    case 6:
                        return (Object) new PrefsDataSource();

                    case 7:
                        return (Object) new CacheDataSource();

                    case 8:
                        return (Object) new StorageDataSource();

                    case 9:
                        return (Object) new QueueDataSource();

                    case 10:
                        return (Object) new HistoryDataSource();

                    case 11:
                        return (Object) new FileScanDataSource();

                    case 12:
                        return (Object) new ResultDataSource();

                    case 13:
                        return (Object) new SessionDataSource();

                    case 14:
                        return (Object) new TrackDataSource();

                    // RemoteConfigRepository takes the value built by index 16 through
                    // databaseProvider. The cast is unchecked, so a change to what
                    // MainModuleFactory.provide returns shows up as a ClassCastException here, on
                    // first use rather than at build time.
                    case 15:
                        return (Object) new RemoteConfigRepository
                                ((com.squareup.moshi.p_2) component.databaseProvider.get());

                    case 16:
                        return (Object) MainModuleFactory.provide(this.component.mainModule);

                    case 17:
                        return (Object) new AppExecutors();

                    case 18:
                        return (Object) new NetworkConnectionManager
                                (dagger.hilt.android.internal.modules.b_2.a(component.applicationContextModule));

                    case 19:
                        return (Object) new AppOpenAdManager
                                (dagger.hilt.android.internal.modules.b_2.a(this.component.applicationContextModule),
                                        (FileRepository) component.fileRepositoryProvider.get(),
                                        (ViewDataRepository) component.viewDataProvider.get());

                    // Only indexes 0 to 19 are handed out by initialize(). Any other value means a
                    // provider was created with a mismatched index, and this fails immediately
                    // instead of returning null.
                    default:
                        throw new AssertionError(providerIndex);
                }
            }
        }
    }

}
