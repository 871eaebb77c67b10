package melbenex.recoveryfilez.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import ads.AdsManager
import config.ConfigManager
import executor.AppExecutors
import javax.inject.Inject
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.BaseViewModel
import melbenex.recoveryfilez.EventLogger
import network.NetworkConnectionManager

/**
 * A screen of the main flow: it sets up its views, observes its view models, loads its ads, and
 * hands back presses to its host view model unless it takes them itself.
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    @Inject
    lateinit var appPreferences: AppPreferences

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var appExecutors: AppExecutors

    /** Which screen this is. */
    abstract val screenType: FragmentSource

    /** The view model of the host that navigates between the screens. */
    abstract val hostViewModel: BaseViewModel

    /** Whether the screen loads ads of its own; a pane inside another screen may leave them to it. */
    open val adsEnabled: Boolean
        get() = true

    /** Whether the screen's banner may show now; its ads load only then. */
    open fun shouldShowBanner(): Boolean = true

    open fun setupViews() {
    }

    open fun observeViewModels() {
    }

    open fun loadAds() {
    }

    /** The ads are ready (again): the screen may refresh what depends on them. */
    open fun onContentReady() {
    }

    /**
     * By default the host view model decides what back means; a screen overrides this to handle
     * back itself.
     */
    open fun onBackPressed() {
        hostViewModel.onBackRequested()
    }

    /** Sets the texts that are put together in code. */
    open fun updateTexts() {
    }

    /**
     * These accessors read lateinit fields, so they throw UninitializedPropertyAccessException
     * before injection.
     */
    fun adsManager() = adsManager

    fun appPrefs() = appPreferences

    fun remoteConfigManager() = configManager

    fun eventLogger() = eventLogger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A pane nested in another screen (video list, cutter) leaves the back key to that screen.
        if (parentFragment !is BaseFragment) requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The callback is registered with viewLifecycleOwner, so it goes away with the
                // view and a recreated view adds its own.
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            },
        )
        // Views are set up before texts are filled in and view models observed, so observers find
        // them in place.
        setupViews()
        updateTexts()
        observeViewModels()
        // Both must hold, so a nested pane with adsEnabled false never calls loadAds.
        if (adsEnabled && shouldShowBanner()) {
            loadAds()
        }
        // The emitted state is ignored; each emission only triggers onContentReady.
        collectStateFlow(adsManager.stateFlow, Lifecycle.State.STARTED) { onContentReady() }
    }
}
