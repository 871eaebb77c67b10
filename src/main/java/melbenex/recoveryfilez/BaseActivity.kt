/*
 * Base activity that connects a view model, ad state and network connectivity to lifecycle-aware
 * collectors, and swaps fragments keyed by class name. onCreate stores the current connectivity,
 * builds views only on first creation, then starts the collectors. Events that arrive while the
 * activity is not resumed only raise a pending flag, which onResume clears before replaying
 * viewModel.pendingEvent(). Network changes are re-checked after a one-second delay on the
 * activity's own job, which onDestroy cancels.
 */
package melbenex.recoveryfilez

import ads.AdsManager
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dalvoto.videomp4tomp3.mp3videoconverter.R
import events.AppEvent
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import navigation.FragmentAnimations
import network.ConnectivityChecker
import network.NetworkConnectionManager

abstract class BaseActivity<E : AppEvent, VM : BaseViewModel>(@LayoutRes layoutId: Int) :
    AppCompatActivity(layoutId), CoroutineScope {

    /**
     * A SupervisorJob keeps one failed delayed check from cancelling the other checks launched on
     * this scope.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    abstract fun initViews()

    abstract val viewModel: BaseViewModel

    abstract val fragmentContainerId: Int

    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var networkConnectionManager: NetworkConnectionManager

    @Inject
    lateinit var analyticsManager: EventLogger

    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.setNetworkConnected(ConnectivityChecker.isNetworkAvailable(this))
        // When the activity is recreated from saved state, initViews is skipped, but observeFlows
        // still runs on every creation.
        if (savedInstanceState == null) {
            initViews()
        }
        observeFlows()
    }

    override fun onPause() {
        viewModel.setResumed(false)
        super.onPause()
    }

    override fun onDestroy() {
        // Pending network re-checks launched on this activity's scope end with it.
        job.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.setResumed(true)
        // Only a flag is kept, so several events missed while paused lead to a single handleEvent
        // call with whatever pendingEvent() returns.
        if (viewModel.hasPendingEvent()) {
            viewModel.setPendingEvent(false)
            handleEvent(viewModel.pendingEvent())
        }
    }

    open fun observeFlows() {
        val events = viewModel.events()
        lifecycleScope.launch {
            // Collecting from CREATED keeps events flowing while the activity is stopped, so they
            // reach the pending-flag branch instead of being dropped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                events.collect { event ->
                    // Events that arrive while paused are replayed from onResume.
                    if (viewModel.isResumed()) {
                        handleEvent(event)
                    } else {
                        viewModel.setPendingEvent(true)
                    }
                }
            }
        }

        // Every ad state emission while at least STARTED calls onNetworkRestored, whatever the
        // emitted value.
        val adsState = adsManager.stateFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                adsState.collect {
                    onNetworkRestored()
                }
            }
        }

        val networkState = networkConnectionManager.connectionFlow()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                networkState.collect {
                    // Each connection emission starts its own delayed check, so quick flaps can
                    // queue several checks. For example, if the stored state is false and the
                    // check finds a network, it logs network_off_to_on, calls onNetworkRestored,
                    // then stores true.
                    CoroutineScope(this@BaseActivity.coroutineContext).launch {
                        delay(1000)
                        checkIfActivityAlive {
                            val isConnected = ConnectivityChecker.isNetworkAvailable(this)
                            if (isConnected && !viewModel.isNetworkConnected()) {
                                analyticsManager.logEvent("network_off_to_on")
                                onNetworkRestored()
                            }
                            if (!isConnected && viewModel.isNetworkConnected()) {
                                analyticsManager.logEvent("network_on_to_off")
                            }
                            viewModel.setNetworkConnected(isConnected)
                        }
                    }
                }
            }
        }
    }

    open fun handleEvent(event: AppEvent) {
        viewModel.postEvent(event)
    }

    open fun onNetworkRestored() {
    }

    fun replaceFragment(
        fragment: Fragment,
        animations: FragmentAnimations? = null
    ) {
        val fragmentManager = supportFragmentManager
        val containerId = fragmentContainerId
        val tag = fragment::class.java.name
        // Popping inclusively removes the earlier entry with this tag and everything above it, so
        // each fragment class appears at most once on the back stack.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        fragmentManager.beginTransaction().apply {
            // Whenever animations is non-null, the same fixed resources are used, with no
            // pop-enter animation.
            if (animations != null) {
                setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    0,
                    R.anim.pop_exit
                )
            }
            setReorderingAllowed(true)
            // popBackStack is asynchronous, so this lookup can still return the existing instance
            // instead of the new fragment.
            replace(containerId, fragmentManager.findFragmentByTag(tag) ?: fragment, tag)
            addToBackStack(tag)
            // Allowing state loss lets the swap happen after onSaveInstanceState, but it is lost
            // if the activity is later restored.
            commitAllowingStateLoss()
        }
    }
}
