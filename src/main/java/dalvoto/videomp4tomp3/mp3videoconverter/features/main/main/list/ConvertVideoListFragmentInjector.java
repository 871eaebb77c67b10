/*
 * Entry point that injects the members of a ConvertVideoListFragment.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ConvertVideoListFragmentInjector {
    void inject(ConvertVideoListFragment fragment);
}
