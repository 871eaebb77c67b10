/*
 * Names each screen of the app and pairs it with a string value. For most entries the value is the
 * enum name with Fragment in front, e.g. ListVideo gives FragmentListVideo.
 */
package melbenex.recoveryfilez.fragment

/**
 * The app's screens, by the name a screen is routed to (e.g. back from the settings).
 */
enum class FragmentSource(val value: String) {
    Main("FragmentMain"),
    ListVideo("FragmentListVideo"),
    /**
     * Here the enum name ends in Fragment and the value moves it to the front, so code must not
     * build a value as Fragment plus the enum name.
     */
    VideoFragment("FragmentVideo"),
    FolderFragment("FragmentFolder"),
    VideoConvert("FragmentVideoConvert"),
    ConvertSuccess("FragmentConvertSuccess"),
    ConvertingList("FragmentConvertingList"),
    ProcessConvertList("FragmentProcessConvertList"),
    CreatedFiles("FragmentCreatedFiles"),
    ListAudioDevice("FragmentListAudioDevice"),
    ListBaseAudio("FragmentListBaseAudio"),
    FolderSongFragment("FragmentFolderSong"),
    PlaylistsByFolder("FragmentPlaylistsByFolder"),
    EditAudioFromCreatedFiles("FragmentEditAudioFromCreatedFiles"),
    EditAudioFromPlayList("FragmentEditAudioFromPlayList"),
    PlayerGuide("FragmentPlayerGuide"),
}
