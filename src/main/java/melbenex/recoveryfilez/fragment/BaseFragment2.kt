/*
 * Base for fragments that keep a back stack of child fragments in a container, route back presses
 * through it, and pass view-model events on only while resumed. onViewCreated registers the back
 * callback, runs setupViews only on first creation, then starts three collectors tied to the view:
 * events, ad state and network state. An event that arrives while paused only sets a pending flag,
 * which onResume clears before dispatching. Child entries are tagged by class name, so the add and
 * replace helpers pop an existing entry of the same class before they commit.
 */
package melbenex.recoveryfilez.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import melbenex.recoveryfilez.ActivityUtils
import melbenex.recoveryfilez.BaseViewModel
import melbenex.recoveryfilez.checkIfFragmentAttached
import dalvoto.videomp4tomp3.mp3videoconverter.R
import ads.AdsManager
import config.ConfigManager
import navigation.FragmentAnimations
import navigation.navigateBack
import network.ConnectivityChecker
import network.NetworkConnectionManager
import events.AppEvent
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragment2(@LayoutRes layoutId: Int) : Fragment(layoutId), CoroutineScope {

    @Inject
    lateinit var adsManager: AdsManager
    @Inject
    lateinit var configManager: ConfigManager
    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and all of them
     * run on the main thread.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    abstract fun setupViews()
    abstract fun getViewModel(): BaseViewModel
    abstract fun getLayoutId(): Int
    private var wasConnected = true

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because it is bound to viewLifecycleOwner, the callback is removed with the view and
        // registered again each time the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )

        // When restored from saved state, setupViews is skipped, but observeFlows runs every time
        // because its collectors belong to the new view lifecycle.
        if (savedInstanceState == null) {
            setupViews()
        }
        observeFlows()
    }

    open fun observeFlows() {
        // Events are collected from CREATED, so they can arrive while the fragment is paused, and
        // then they only mark a pending event for onResume.
        collectSharedFlow(
            getViewModel().events()
        ) { event ->
            if (getViewModel().isResumed()) {
                dispatchEvent(event)
            } else {
                getViewModel().setPendingEvent(true)
            }
        }

        // A StateFlow replays its current value to each new collection, so onContentReady runs
        // every time the view returns to STARTED, whatever the value is.
        collectStateFlow (
            adsManager.stateFlow,
            lifecycleState = Lifecycle.State.STARTED
        ) { isReady ->
            onContentReady()
        }

        // Each emission while resumed launches its own one-second re-check, so quick changes can
        // queue several checks.
        collectStateFlow (
            networkConnectionManager.connectionFlow(),
            lifecycleState = Lifecycle.State.RESUMED,
        ) { isConnected ->
            // Re-check connectivity after a short delay and refresh once it comes back
            CoroutineScope(coroutineContext).launch {
                delay(1000)
                checkIfFragmentAttached {
                    val connected = ConnectivityChecker.isNetworkAvailable(requireActivity())
                    // Refreshes only on a change from offline to online: wasConnected holds the
                    // previous check, so an initial online state (starting true) does not trigger
                    // onContentReady.
                    if (connected && !wasConnected) {
                        onContentReady()
                    }
                    wasConnected = connected
                }
            }
        }

    }
    open fun onContentReady() { }

    /**
     * Example: with a child stack A, B, C, replacing with a new B pops back to and including the B
     * entry, which leaves A, then commits B on top to give A, B. With isPopBackStack false, the
     * existing entry stays and a second B entry is added.
     */
    fun replaceFragment(fragment: Fragment, animations: FragmentAnimations? = null, isPopBackStack : Boolean = true) {
        val fragmentTag = fragment::class.java.name

        val existingFragment = childFragmentManager.findFragmentByTag(fragmentTag)
        if (existingFragment != null && isPopBackStack) {
            // popBackStack only queues the pop, and it runs before the transaction below because
            // pending actions run in order.
            childFragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        childFragmentManager.beginTransaction().run {
            animations?.let {
                setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    0,
                    R.anim.pop_exit
                )
            }

            setReorderingAllowed(true)
            // The passed instance, with its own arguments, takes the place of any popped one.
            replace(getLayoutId(), fragment, fragmentTag)
            addToBackStack(fragmentTag)
            commit()
        }
    }

    fun addFragment(fragment: Fragment, animations: FragmentAnimations? = null) {
        val fragmentTag = fragment::class.java.name

        val existingFragment = childFragmentManager.findFragmentByTag(fragmentTag)
        if (existingFragment != null) {
            childFragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        childFragmentManager.beginTransaction().run {
            animations?.let {
                setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    0,
                    R.anim.pop_exit
                )
            }

            setReorderingAllowed(true)
            // Unlike replaceFragment, the fragment beneath stays in the container, and an existing
            // instance of the same class is always popped first.
            add(getLayoutId(), fragment, fragmentTag)
            addToBackStack(fragmentTag)
            commit()
        }
    }

    open fun handleBack() {
        // Does nothing when ActivityUtils reports that the back press was already handled, or when
        // the activity is finishing or destroyed or state is saved, where a back stack change is
        // not allowed.
        if (!ActivityUtils.isBackHandled(requireActivity())) {
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed
                && !parentFragmentManager.isStateSaved) {
                val backStackCount = childFragmentManager.backStackEntryCount
                // With two or more entries the top one is popped, and with one the activity
                // navigates back, so the container is not left empty.
                if (backStackCount > 1) {
                    childFragmentManager.popBackStack()
                } else {
                    requireActivity().navigateBack()
                }
            }
        }
    }

    open fun dispatchEvent(event: AppEvent) {
        getViewModel().postEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending connectivity re-checks launched on this fragment's scope end with it.
        job.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        getViewModel().setResumed(false)
    }

    override fun onResume() {
        super.onResume()
        getViewModel().setResumed(true)
        // The flag is cleared before dispatching, so the pending event is delivered at most once
        // per resume.
        if (getViewModel().hasPendingEvent()) {
            getViewModel().setPendingEvent(false)
            dispatchEvent(getViewModel().pendingEvent())
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
