/*
 * Collects a flow on the fragment's view lifecycle. Collection restarts each time the view reaches
 * lifecycleState (CREATED by default) and is cancelled when the view drops below it, so callbacks
 * never run after the view is destroyed. The helpers must be called while the view exists, because
 * they read viewLifecycleOwner.
 */
package melbenex.recoveryfilez.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Fragment.collectSharedFlow(
    sharedFlow: SharedFlow<T>,
    lifecycleState: Lifecycle.State = Lifecycle.State.CREATED,
    onResult: (T) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            // collectLatest cancels an unfinished handler when a new value arrives, but onResult
            // does not suspend, so each value is handled completely.
            sharedFlow.collectLatest { result ->
                onResult(result)
            }
        }
    }
}
fun <T> Fragment.collectStateFlow(
    stateFlow: StateFlow<T>,
    lifecycleState: Lifecycle.State = Lifecycle.State.CREATED,
    onResult: (T) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            stateFlow.collect { result ->
                onResult(result)
            }
        }
    }
}
