/*
 * Pairs each row-menu choice with the MediaItem it acts on, so one callback can carry both.
 * Because the class is sealed, a when over the nine subclasses can be exhaustive.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import dalvoto.videomp4tomp3.mp3videoconverter.data.MediaItem

/**
 * What the user picked in a file's row menu, for that file.
 */
sealed class ViewAction(val item: MediaItem) {
    class Edit(item: MediaItem) : ViewAction(item)
    class Delete(item: MediaItem) : ViewAction(item)
    class Share(item: MediaItem) : ViewAction(item)
    class Open(item: MediaItem) : ViewAction(item)
    class SetAsRingtone(item: MediaItem) : ViewAction(item)
    class SetAsAlarm(item: MediaItem) : ViewAction(item)
    class SetAsNotification(item: MediaItem) : ViewAction(item)
    class Rename(item: MediaItem) : ViewAction(item)
    class Details(item: MediaItem) : ViewAction(item)
}
