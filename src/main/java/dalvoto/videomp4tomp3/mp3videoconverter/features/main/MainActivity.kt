/*
 * Hosts the main feature screen. The activity gives its Hilt base class the shared
 * MainShareViewModel and the container id. During view setup it raises a ready event, which places
 * a MainHostFragment into that container.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main

import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import events.AppEvent
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.MainHostFragment

@AndroidEntryPoint
class MainActivity :
    Hilt_MainActivity<MainState, MainShareViewModel>(R.layout.activity_main) {

    private val featureContainerId = R.id.main_feature_container
    private val shareViewModel by viewModels<MainShareViewModel>()

    override val viewModel: MainShareViewModel get() = shareViewModel

    override val fragmentContainerId: Int get() = featureContainerId


    /**
     * The base class sees every event first. Only ReadyState changes the screen, while IdleState
     * is deliberately ignored.
     */
    override fun handleEvent(event: AppEvent) {
        super.handleEvent(event)
        when (event) {
            MainState.ReadyState.INSTANCE -> {
                replaceFragment(MainHostFragment())
            }

            MainState.IdleState.INSTANCE -> {}
        }
    }

    override fun initViews() {
        handleEvent(MainState.ReadyState.INSTANCE)
    }

    companion object
}
