/*
 * Declares an empty abstract type with no members or behavior.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list;

public abstract class ConvertListHelper {
}
