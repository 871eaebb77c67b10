/*
 * Starts playback when the player is ready, and otherwise records a pending play request.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.editaudio

internal suspend fun BaseEditAudioFragment.playToggleCoroutine() {
    if (isPlayerReady()) {
        startPlayback()
    } else setPlayRequested(true)
}
