package melbenex.recoveryfilez

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.ConfigManager
import events.AppEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * A screen's view model: the events it sends its screen, and whether that screen is resumed, so
 * an event that arrives while it is paused is handled when it resumes.
 */
abstract class BaseViewModel(
    protected val configManager: ConfigManager,
    protected val handle: SavedStateHandle,
) : ViewModel() {
    /**
     * No replay and no buffer: an event emitted while nothing collects is lost, and lastEvent is
     * what remains of it.
     */
    private val events = MutableSharedFlow<AppEvent>()
    private var lastEvent: AppEvent? = null
    private var resumed = false
    private var pendingEvent = false
    private var networkConnected = false

    fun events(): SharedFlow<AppEvent> = events.asSharedFlow()

    fun navigate(event: AppEvent) {
        // Recorded before the emit, so pendingEvent returns it even when no collector received it.
        lastEvent = event
        viewModelScope.launch { events.emit(event) }
    }

    /** The screen reports the event it handled. */
    fun postEvent(event: AppEvent) {
        lastEvent = event
    }

    /**
     * Throws IllegalStateException if neither navigate nor postEvent has run yet.
     */
    fun pendingEvent(): AppEvent = checkNotNull(lastEvent)

    open fun onBackRequested() {
    }

    /**
     * Subclasses change back handling by overriding onBackRequested.
     */
    fun back() = onBackRequested()

    fun setResumed(resumed: Boolean) {
        this.resumed = resumed
    }

    fun isResumed() = resumed

    fun setPendingEvent(pending: Boolean) {
        pendingEvent = pending
    }

    fun hasPendingEvent() = pendingEvent

    fun setNetworkConnected(connected: Boolean) {
        networkConnected = connected
    }

    fun isNetworkConnected() = networkConnected
}
