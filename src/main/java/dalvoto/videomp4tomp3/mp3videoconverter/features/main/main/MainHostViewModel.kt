package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import melbenex.recoveryfilez.BaseViewModel
import javax.inject.Inject
import config.ConfigManager

@HiltViewModel
class MainHostViewModel @Inject constructor(
    remoteConfigRepository: ConfigManager,
    handle: SavedStateHandle
) : BaseViewModel(remoteConfigRepository, handle) {

    /**
     * A back request becomes a GoBack event, which the host fragment answers with its own back
     * handling.
     */
    override fun onBackRequested() {
        navigate(MainNavigationEvent.GoBack.INSTANCE)
    }

    /** Back to the video list, which refreshes its selection when it resumes. */
    fun backToVideoList() {
        navigate(MainNavigationEvent.BackToVideoList.INSTANCE)
    }
}
