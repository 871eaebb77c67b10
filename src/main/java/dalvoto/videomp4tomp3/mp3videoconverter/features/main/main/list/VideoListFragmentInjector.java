/*
 * Entry point HiltVideoListFragment.injectOnce uses to inject a VideoListFragment's members.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface VideoListFragmentInjector {

    void inject(VideoListFragment fragment);

}
