/*
 * Entry point through which the component injects a ProcessConvertListFragment's members.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public interface ProcessConvertListFragmentInjector {

    void inject(ProcessConvertListFragment fragment);

}
