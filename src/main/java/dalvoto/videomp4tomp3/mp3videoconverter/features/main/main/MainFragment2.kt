/*
 * Shows the home screen with a side drawer and routes the user to the video list, created files or
 * audio list screens. Each route asks for storage access first. A missing permission is saved in
 * pendingTargetScreen and routed by the grant callback set up in onCreate. With access granted and
 * no conversion running, the video and created-file routes show an ad, and navigation waits for
 * that ad's Ended event. Navigation goes through a view model shared with the parent fragment, and
 * a bottom inline ad slot follows the banner flow for one placement.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import ads.AdsEvent
import ads.BannerResource
import melbenex.recoveryfilez.AppPreferences
import melbenex.recoveryfilez.admob.AppOpenAdManager
import melbenex.recoveryfilez.checkIfFragmentAttached
import melbenex.recoveryfilez.fragment.BaseFragment
import melbenex.recoveryfilez.fragment.FragmentSource
import melbenex.recoveryfilez.fragment.collectSharedFlow
import melbenex.recoveryfilez.fragment.argument
import melbenex.recoveryfilez.hide
import melbenex.recoveryfilez.isPremiumUser
import melbenex.recoveryfilez.setOnClick
import melbenex.recoveryfilez.show
import melbenex.recoveryfilez.showRatingPrompt
import melbenex.recoveryfilez.showToast
import javax.inject.Inject
import kotlin.system.exitProcess
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.application.MyApplication
import app.binding.MainDrawerBinding
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.RateAppDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.changelanguage.ChangeLanguageActivity
import dalvoto.videomp4tomp3.mp3videoconverter.permission.OnRequestStorageDelegationImpl
import dalvoto.videomp4tomp3.mp3videoconverter.service.ConvertMutilFileService
import storage.StoragePermissions
import config.AdUnitType
import melbenex.recoveryfilez.ext.viewBinding

/**
 * The home screen fragment; lifecycle hooks such as setupViews, loadAds and onContentReady come
 * from the Hilt base class, and this class overrides them to wire views, ads and routing.
 */
class MainFragment2 :
    HiltMainFragment2(R.layout.fragment_main) {

    /**
     * Injected field, used only in onResume to show the app-open ad.
     */
    @Inject
    lateinit var appOpenAdManager: AppOpenAdManager

    /**
     * Created with the fragment but attached only in onCreate through observePermissionGrant, so
     * storage requests from clicks reach a delegate whose grant callback is already registered.
     */
    private val onRequestStorageDelegation = OnRequestStorageDelegationImpl()

    private val binding by viewBinding(MainDrawerBinding::bind)

    /**
     * Scoped to the parent fragment, so this screen and its parent share one instance, and
     * navigate calls made here are handled by the host's view model.
     */
    override val hostViewModel: MainHostViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    override val screenType: FragmentSource = FragmentSource.Main

    // Screen to open once the storage permission has been granted
    private var pendingTargetScreen: String = ""
    /**
     * Set through newInstance, then read and cleared in onContentReady. A blank value means no
     * screen is opened on routing.
     */
    private var targetScreenOpenFromSetting: String by argument()

    // The screens open on top of home in the host's stack; each change there (home back on top
    // included) reads the file count again.
    private val fileQuantityListener = FragmentManager.OnBackStackChangedListener { updateTexts() }

    /**
     * exitProcess ends the whole process, so nothing after it runs; finish is called first on the
     * activity.
     */
    private fun exitApp() {
        requireActivity().finish()
        exitProcess(0)
    }

    /**
     * Collects two shared flows: ad-end events for the two click placements and banner states for
     * the bottom slot.
     */
    override fun observeViewModels() {
        super.observeViewModels()

        // Clicks never navigate directly. They call showAd, and navigation happens only when this
        // flow emits Ended for the matching placement. Both placements must therefore stay
        // registered in loadAds.
        collectSharedFlow(adsManager.eventFlow) { resource ->
            when (resource) {
                is AdsEvent.Ended -> {
                    // Ended events from any other placement fall through to else and are ignored
                    // here.
                    when (resource.source) {
                        AdUnitType.ACTION_OPEN_CREATED_FILES -> {
                            hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE)
                        }

                        AdUnitType.ACTION_OPEN_LIST_VIDEO -> {
                            hostViewModel.navigate(MainNavigationEvent.OpenVideoList.INSTANCE)
                        }

                        else -> Unit
                    }
                }

                else -> Unit
            }
        }

        // Only INLINE_MAIN_BOTTOM changes this screen's slot; states for the anchored placements
        // preloaded in loadAds are not handled here.
        collectSharedFlow(adsManager.banners) { resource ->
            when (resource) {
                is BannerResource.Hidden -> {
                    if (resource.adUnitType == AdUnitType.INLINE_MAIN_BOTTOM) {
                        binding.layoutBannerNative.hide()
                    }
                }

                is BannerResource.Loading -> {
                    // The size, format and template are set and the container is shown before the
                    // ad content arrives.
                    if (resource.adUnitType == AdUnitType.INLINE_MAIN_BOTTOM) {
                        binding.layoutBannerNative.setAdSize(
                            resource.format,
                            resource.bannerSize,
                            resource.template,
                        )
                        binding.layoutBannerNative.show()
                    }
                }

                is BannerResource.Loaded -> {
                    // A banner view and a native ad each have their own call, and the native call
                    // also takes the slot's template size.
                    if (resource.adUnitType == AdUnitType.INLINE_MAIN_BOTTOM) {
                        binding.layoutBannerNative.show()
                        binding.layoutBannerNative.showBanner(
                            resource.adView,
                            slot = resource.slot,
                        )
                    }
                }

                is BannerResource.NativeLoaded -> {
                    if (resource.adUnitType == AdUnitType.INLINE_MAIN_BOTTOM) {
                        binding.layoutBannerNative.show()
                        binding.layoutBannerNative.showNative(resource.nativeAd, resource.slot.nativeTemplateSize)
                    }
                }
            }
        }
    }

    /**
     * The rate dialog appears only when countRateApp is below 2, countCheckBox is 0 and at least
     * one conversion has finished. Example: countRateApp 1, countCheckBox 0, countConvertComplete
     * 3 shows the dialog; countRateApp 2 exits at once.
     */
    override fun onBackPressed() {
        if (appPreferences.countRateApp < 2 &&
            appPreferences.countCheckBox < 1 &&
            appPreferences.countConvertComplete > 0
        ) {
            RateAppDialog().apply {
                // Rating raises countRateApp and calls finish, not exitApp, so the process is not
                // killed here, unlike the other two choices.
                setRateCallback {
                    appPreferences.countRateApp = appPreferences.countRateApp + 1
                    requireContext().showRatingPrompt()
                    requireActivity().finish()
                }
                setLaterCallback {
                    appPreferences.countCancelRate = appPreferences.countCancelRate + 1
                    exitApp()
                }
                // Dont-ask exits without writing any counter here, so the back-press condition is
                // read again the next time.
                setDontAskCallback {
                    exitApp()
                }
            }.show(childFragmentManager, "")
        } else {
            exitApp()
        }
    }

    override fun setupViews() {
        super.setupViews()
        // The language icon is shown only when MyApplication.isInitialized is true.
        if (MyApplication.isInitialized) {
            binding.ivLanguageNotDefault.show()
        } else {
            binding.ivLanguageNotDefault.hide()
        }
        binding.ivLanguageNotDefault.setOnClickListener {
            eventLogger.logEvent("set_language_not_default_click_in_main")
            startActivity(
                Intent(
                    requireContext(),
                    ChangeLanguageActivity::class.java,
                ),
            )
        }
        binding.ivMenu.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        // Only this check passes true to hasStorageAccess; the created-files and cutter checks
        // pass false.
        binding.convert.setOnClick {
            if (StoragePermissions.hasStorageAccess(requireContext(), true).not()) {
                // Stored before the request so the grant callback in onCreate knows which screen
                // to open; the string must match a branch there.
                pendingTargetScreen = "FragmentListVideo"
                requestStorageAccess(
                    isListVideo = true,
                    targetScreen = FragmentSource.ListVideo,
                )
                return@setOnClick
            }
            // While a multi-file conversion runs, the click shows a toast and opens nothing.
            if (ConvertMutilFileService.isRunning) {
                requireContext().showToast(getString(R.string.toast_converting))
            } else {
                adsManager.showAd(
                    requireActivity(),
                    AdUnitType.ACTION_OPEN_LIST_VIDEO,
                )
            }
        }
        // Same flow as convert, with a log event before the ad and a created-files placement.
        binding.created.setOnClick {
            if (StoragePermissions.hasStorageAccess(requireContext(), false).not()) {
                pendingTargetScreen = "FragmentCreatedFiles"
                requestStorageAccess(
                    isListVideo = false,
                    targetScreen = FragmentSource.CreatedFiles,
                )
                return@setOnClick
            }
            if (ConvertMutilFileService.isRunning) {
                requireContext().showToast(getString(R.string.toast_converting))
            } else {
                eventLogger.logEvent("click_myfile_home")
                adsManager.showAd(
                    requireActivity(),
                    AdUnitType.ACTION_OPEN_CREATED_FILES,
                )
            }
        }

        // Same visibility rule as onContentReady, applied once when the views are first
        // set up.
        if (adsManager.isConsentRequired()) {
            // The consent entry is also shown or hidden again in onContentReady.
            binding.tvEuConsent.visibility = View.VISIBLE
        } else {
            binding.tvEuConsent.visibility = View.GONE
        }
        // Closes the drawer and asks the ads manager to update consent with isResume set to true.
        binding.tvEuConsent.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            adsManager.requestConsentUpdate(
                requireActivity(),
                isResume = true,
            )
        }

        // The cutter entry opens the audio list directly, without an ad.
        binding.lblCutter.setOnClickListener {
            eventLogger.logEvent("click_item_cut_menu_home")

            // The drawer closes after 500 ms whatever the click leads to, because the closing
            // coroutine is launched before the permission check. checkIfFragmentAttached guards
            // the binding access if the view is gone by then.
            lifecycleScope.launch {
                delay(500)
                checkIfFragmentAttached {
                    binding.drawerLayout.closeDrawers()
                }
            }
            if (StoragePermissions.hasStorageAccess(requireContext(), false).not()
            ) {
                pendingTargetScreen = "FragmentListAudioDevice"
                requestStorageAccess(
                    isListVideo = false,
                    targetScreen = FragmentSource.ListAudioDevice,
                )
                return@setOnClickListener
            }
            if (ConvertMutilFileService.isRunning) {
                requireContext().showToast(getString(R.string.toast_converting))
            } else {
                hostViewModel.navigate(MainNavigationEvent.OpenAudioList.INSTANCE)
            }
        }

        // Unlike the back-press dialog, neither choice here ends the activity.
        binding.rate.setOnClickListener {
            val rateAppDialog = RateAppDialog().apply {
                setRateCallback {
                    appPreferences.countRateApp = appPreferences.countRateApp + 1
                    requireContext().showRatingPrompt()
                }
                setLaterCallback {
                    appPreferences.countCancelRate = appPreferences.countCancelRate + 1
                }
            }

            rateAppDialog.show(childFragmentManager, "")
            binding.drawerLayout.closeDrawers()
        }
        binding.share.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            hostViewModel.navigate(MainNavigationEvent.ShareApp.INSTANCE)
        }
        binding.policy.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            hostViewModel.navigate(MainNavigationEvent.OpenPrivacyPolicy.INSTANCE)
        }
        binding.tvChangeLanguage.setOnClickListener {
            binding.drawerLayout.closeDrawers()
            hostViewModel.navigate(MainNavigationEvent.OpenChangeLanguage.INSTANCE)
        }
        binding.close.setOnClickListener {
            binding.drawerLayout.closeDrawers()
        }
        // Added here and removed in onDestroyView; each new view adds the listener again, so the
        // removal is needed to avoid stacked listeners.
        parentFragmentManager.addOnBackStackChangedListener(fileQuantityListener)
    }

    override fun updateTexts() {
        super.updateTexts()
        // Shows the stored myFileQuantity as a number; it is read again on each back-stack change
        // through fileQuantityListener.
        binding.txtQuantityFiles.text = appPreferences.myFileQuantity.toString()
    }

    /**
     * The permission callback is attached here, before any click can call requestStorageAccess.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observePermissionGrant(
            fragment = this,
            appPreferences = appPreferences,
        ) { isAllow ->
            if (!isAllow) return@observePermissionGrant
            when(pendingTargetScreen) {
                "FragmentListVideo" ->
                    hostViewModel.navigate(MainNavigationEvent.OpenVideoList.INSTANCE)
                "FragmentCreatedFiles" ->
                    hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE)
                "FragmentListAudioDevice" ->
                    hostViewModel.navigate(MainNavigationEvent.OpenAudioList.INSTANCE)
            }
        }
    }

    /**
     * Runs through the base class; the three preloads feed the banner placements and the two loads
     * feed the click placements.
     */
    override fun loadAds() {
        super.loadAds()
        // Only this preloaded placement is drawn by this fragment's banner collector.
        adsManager.preloadAd(requireActivity(), AdUnitType.INLINE_MAIN_BOTTOM)
        adsManager.preloadAd(requireActivity(), AdUnitType.ANCHORED_LIST_VIDEO_BOTTOM)
        adsManager.preloadAd(requireActivity(), AdUnitType.ANCHORED_CREATED_FILES_BOTTOM)
        // Loading these placements ahead lets showAd show their ads; its Ended event is what the
        // collector above turns into navigation.
        adsManager.loadAd(
            activity = requireActivity(),
            adPlaceName = AdUnitType.ACTION_OPEN_CREATED_FILES,
        )
        adsManager.loadAd(
            activity = requireActivity(),
            adPlaceName = AdUnitType.ACTION_OPEN_LIST_VIDEO,
        )
    }

    /**
     * Cancels the bottom placement and removes the listener before super, while the view and
     * parent manager are still in place.
     */
    override fun onDestroyView() {
        adsManager.cancelAd(AdUnitType.INLINE_MAIN_BOTTOM)
        parentFragmentManager.removeOnBackStackChangedListener(fileQuantityListener)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The app-open ad is shown only for non-premium users on Android 10 (API 29) or later.
        if (!requireContext().isPremiumUser() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpenAdManager.showAppOpenAd(requireActivity(), AdUnitType.APP_OPEN)
        }
    }

    /**
     * Routes a screen passed through newInstance, once content is ready, and sets the consent
     * entry's visibility again.
     */
    override fun onContentReady() {
        super.onContentReady()
        if (adsManager.isConsentRequired()) {
            binding.tvEuConsent.show()
        } else {
            binding.tvEuConsent.hide()
        }

        if (targetScreenOpenFromSetting.isNotBlank()) {
            // Compared against FragmentSource values; a non-blank value that matches none of the
            // three branches routes nowhere but is still cleared.
            when (targetScreenOpenFromSetting) {
                FragmentSource.ListVideo.value -> {
                    hostViewModel.navigate(MainNavigationEvent.OpenVideoList.INSTANCE)
                }

                FragmentSource.CreatedFiles.value -> {
                    hostViewModel.navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE)
                }

                FragmentSource.ListAudioDevice.value -> {
                    hostViewModel.navigate(MainNavigationEvent.OpenAudioList.INSTANCE)
                }
            }
            targetScreenOpenFromSetting = "" // routed once, not on every later start
        }
    }

    /**
     * Forwards to the delegate's attach with the fragment, preferences and callback; called once
     * from onCreate.
     */
    fun observePermissionGrant(
        fragment: BaseFragment,
        appPreferences: AppPreferences,
        permissionGranted: (Boolean) -> Unit,
    ) {
        onRequestStorageDelegation.attach(fragment, appPreferences, permissionGranted)
    }

    /**
     * Forwards to the delegate; isListVideo and targetScreen go with it unchanged.
     */
    fun requestStorageAccess(isListVideo: Boolean, targetScreen: FragmentSource) {
        onRequestStorageDelegation.requestStorageAccess(isListVideo, targetScreen)
    }

    companion object {

        /**
         * Use this factory so the routing target is stored through argument rather than passed
         * some other way.
         */
        fun newInstance(targetScreenOpenFromSetting: String): MainFragment2 {
            // The value is assigned on a new instance before it is attached, through the
            // argument-backed property.
            return MainFragment2().apply {
                this.targetScreenOpenFromSetting = targetScreenOpenFromSetting
            }
        }
    }
}
