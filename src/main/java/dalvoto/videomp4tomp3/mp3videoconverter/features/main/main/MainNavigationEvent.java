/*
 * Defines a closed set of navigation events, each an AppEvent, that a receiver can tell apart by
 * runtime type with instanceof. Events that need no data are singletons reached through INSTANCE.
 * Events that carry data are immutable value holders whose equals, hashCode and toString cover
 * every field, so two events built from the same arguments compare equal. The abstract parent has
 * no state of its own; each subclass holds only its own final fields, set once in the constructor.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

import events.AppEvent;

public abstract class MainNavigationEvent implements AppEvent {

    /**
     * Nested classes may call this private constructor, but no class outside this file can, so
     * every subtype of MainNavigationEvent is one of the nested classes below.
     */
    private MainNavigationEvent() {
        // Prevent inheritance outside this hierarchy.
    }

    public static final class GoBack extends MainNavigationEvent {
        /**
         * The private constructor makes this the only GoBack there can be, so the inherited
         * identity equals is enough and a receiver may compare with == as well as instanceof. The
         * same pattern holds for every event below that has an INSTANCE field.
         */
        public static final GoBack INSTANCE = new GoBack();

        private GoBack() {
        }
    }

    public static final class BackToHome extends MainNavigationEvent {
        public static final BackToHome INSTANCE = new BackToHome();

        private BackToHome() {
        }
    }

    public static final class OpenChangeLanguage extends MainNavigationEvent {
        public static final OpenChangeLanguage INSTANCE = new OpenChangeLanguage();

        private OpenChangeLanguage() {
        }
    }

    public static final class OpenConvertVideoList extends MainNavigationEvent {
        public static final OpenConvertVideoList INSTANCE = new OpenConvertVideoList();

        private OpenConvertVideoList() {
        }
    }

    /**
     * Carries the result of a finished conversion: the output as both a path and a Uri, the source
     * name, the format string, a flag read through isShowRate and a duration, all fixed at
     * construction.
     */
    public static final class OpenConvertComplete extends MainNavigationEvent {
        private final String outPutFilePath;
        private final Uri outPutFileUri;
        private final String fileVideoConvertName;
        private final String format;
        private final boolean isShowRate;
        private final long duration;

        public OpenConvertComplete(String outPutFilePath, Uri outPutFileUri, String fileVideoConvertName,
                String format, boolean isShowRate, long duration) {
            this.outPutFilePath = outPutFilePath;
            this.outPutFileUri = outPutFileUri;
            this.fileVideoConvertName = fileVideoConvertName;
            this.format = format;
            this.isShowRate = isShowRate;
            this.duration = duration;
        }

        public final long getDuration() {
            return duration;
        }

        public final String getFileVideoConvertName() {
            return fileVideoConvertName;
        }

        public final String getFormat() {
            return format;
        }

        public final String getOutPutFilePath() {
            return outPutFilePath;
        }

        public final Uri getOutPutFileUri() {
            return outPutFileUri;
        }

        public final boolean isShowRate() {
            return isShowRate;
        }

        /**
         * Compares all six fields in declaration order and returns at the first difference.
         * Reference fields go through Objects.equals, so two nulls count as equal; the boolean and
         * long use ==. A null argument fails the instanceof check and yields false.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenConvertComplete)) return false;
            OpenConvertComplete that = (OpenConvertComplete) other;

            if (!Objects.equals(outPutFilePath, that.outPutFilePath)) return false;
            if (!Objects.equals(outPutFileUri, that.outPutFileUri)) return false;
            if (!Objects.equals(fileVideoConvertName, that.fileVideoConvertName)) return false;
            if (!Objects.equals(format, that.format)) return false;
            if (isShowRate != that.isShowRate) return false;
            return duration == that.duration;
        }

        @Override
        public int hashCode() {
            // Folds the six fields in the same order as equals, multiplying the running value by
            // 31 before adding each one. The boolean adds 1 or 0, and Long.hashCode reduces the
            // long to (int)(v ^ (v >>> 32)), so a duration of 5 adds 5.
            int result = outPutFilePath.hashCode();
            result = 31 * result + outPutFileUri.hashCode();
            result = 31 * result + fileVideoConvertName.hashCode();
            result = 31 * result + format.hashCode();
            result = 31 * result + (isShowRate ? 1 : 0);
            result = 31 * result + Long.hashCode(duration);
            return result;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order, so two equal events print the same text.
            return "OpenCovertComplete(outPutFilePath=" + outPutFilePath + ", outPutFileUri=" + outPutFileUri
                    + ", fileVideoConvertName=" + fileVideoConvertName + ", format=" + format + ", isShowRate="
                    + isShowRate + ", duration=" + duration + ")";
        }
    }

    public static final class OpenCreatedFiles extends MainNavigationEvent {
        public static final OpenCreatedFiles INSTANCE = new OpenCreatedFiles();

        private OpenCreatedFiles() {
        }
    }



    /**
     * Has the same three fields as OpenEditAudioFromPlaylist, but the two are separate types, so a
     * receiver can learn where the edit request came from from the type alone.
     */
    public static final class OpenEditAudioFromCreatedFile extends MainNavigationEvent {
        private final String filePath;
        private final String fileName;
        private final long duration;

        public OpenEditAudioFromCreatedFile(String filePath, String fileName, long duration) {
            this.filePath = filePath;
            this.fileName = fileName;
            this.duration = duration;
        }

        public final long getDuration() {
            return duration;
        }

        public final String getFileName() {
            return fileName;
        }

        public final String getFilePath() {
            return filePath;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Because of this instanceof test, an OpenEditAudioFromPlaylist with identical path,
            // name and duration is never equal to this event.
            if (!(other instanceof OpenEditAudioFromCreatedFile)) return false;
            OpenEditAudioFromCreatedFile that = (OpenEditAudioFromCreatedFile) other;

            if (!Objects.equals(filePath, that.filePath)) return false;
            if (!Objects.equals(fileName, that.fileName)) return false;
            return duration == that.duration;
        }

        @Override
        public int hashCode() {
            // Worked example: if filePath hashes to 1, fileName to 2 and duration is 3, the result
            // is (31 * 1 + 2) * 31 + 3 = 1026.
            int result = filePath.hashCode();
            result = 31 * result + fileName.hashCode();
            result = 31 * result + Long.hashCode(duration);
            return result;
        }

        @Override
        public String toString() {
            return "OpenEditAudioFromCreatedFile(filePath=" + filePath + ", fileName=" + fileName + ", duration="
                    + duration + ")";
        }
    }

    public static final class OpenEditAudioFromPlaylist extends MainNavigationEvent {
        private final String filePath;
        private final String fileName;
        private final long duration;

        public OpenEditAudioFromPlaylist(String filePath, String fileName, long duration) {
            this.filePath = filePath;
            this.fileName = fileName;
            this.duration = duration;
        }

        public final long getDuration() {
            return duration;
        }

        public final String getFileName() {
            return fileName;
        }

        public final String getFilePath() {
            return filePath;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // The type test keeps this event unequal to an OpenEditAudioFromCreatedFile that holds
            // the same values.
            if (!(other instanceof OpenEditAudioFromPlaylist)) return false;
            OpenEditAudioFromPlaylist that = (OpenEditAudioFromPlaylist) other;

            if (!Objects.equals(filePath, that.filePath)) return false;
            if (!Objects.equals(fileName, that.fileName)) return false;
            return duration == that.duration;
        }

        @Override
        public int hashCode() {
            int result = filePath.hashCode();
            result = 31 * result + fileName.hashCode();
            result = 31 * result + Long.hashCode(duration);
            return result;
        }

        @Override
        public String toString() {
            return "OpenEditAudioFromPlaylist(filePath=" + filePath + ", fileName=" + fileName + ", duration="
                    + duration + ")";
        }
    }

    public static final class OpenAudioList extends MainNavigationEvent {
        public static final OpenAudioList INSTANCE = new OpenAudioList();

        private OpenAudioList() {
        }
    }

    /**
     * Carries a single string, named as a target screen coming from settings, for the receiver to
     * act on.
     */
    public static final class OpenMain extends MainNavigationEvent {
        private final String targetScreenFromSetting;

        public OpenMain(String targetScreenFromSetting) {
            this.targetScreenFromSetting = targetScreenFromSetting;
        }

        public final String getTargetScreenFromSetting() {
            return targetScreenFromSetting;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenMain)) return false;
            OpenMain that = (OpenMain) other;

            // With one field, equality is exactly Objects.equals on that string, and hashCode is
            // the string's own hash.
            if (!Objects.equals(targetScreenFromSetting, that.targetScreenFromSetting)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return targetScreenFromSetting.hashCode();
        }

        @Override
        public String toString() {
            return "OpenMain(targetScreenFromSetting=" + targetScreenFromSetting + ")";
        }
    }

    public static final class OpenPrivacyPolicy extends MainNavigationEvent {
        public static final OpenPrivacyPolicy INSTANCE = new OpenPrivacyPolicy();

        private OpenPrivacyPolicy() {
        }
    }

    /**
     * The constructor stores the list reference it is given, and the getter returns that same
     * reference, so the caller and the receiver share one list object.
     */
    public static final class OpenProcessConvertList extends MainNavigationEvent {
        private final List listFileInput;

        public OpenProcessConvertList(List listFileInput) {
            this.listFileInput = listFileInput;
        }

        public final List getListFileInput() {
            return listFileInput;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenProcessConvertList)) return false;
            OpenProcessConvertList that = (OpenProcessConvertList) other;

            // Delegates to List.equals, which compares elements pairwise in order, so two events
            // are equal only if their lists hold equal elements in the same order.
            if (!Objects.equals(listFileInput, that.listFileInput)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return listFileInput.hashCode();
        }

        @Override
        public String toString() {
            return "OpenProcessConvertList(listFileInput=" + listFileInput + ")";
        }
    }

    /**
     * Carries a video path and a title. Both are Strings, so passing them to the constructor in
     * the wrong order still compiles.
     */
    public static final class OpenVideoConvert extends MainNavigationEvent {
        private final String pathVideo;
        private final String titleVideo;

        public OpenVideoConvert(String pathVideo, String titleVideo) {
            this.pathVideo = pathVideo;
            this.titleVideo = titleVideo;
        }

        public final String getPathVideo() {
            return pathVideo;
        }

        public final String getTitleVideo() {
            return titleVideo;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof OpenVideoConvert)) return false;
            OpenVideoConvert that = (OpenVideoConvert) other;

            if (!Objects.equals(pathVideo, that.pathVideo)) return false;
            if (!Objects.equals(titleVideo, that.titleVideo)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Worked example: if pathVideo hashes to 2 and titleVideo to 3, the result is 2 * 31 +
            // 3 = 65, and swapping the two strings gives 3 * 31 + 2 = 95.
            return pathVideo.hashCode() * 31 + titleVideo.hashCode();
        }

        @Override
        public String toString() {
            return "OpenVideoConvert(pathVideo=" + pathVideo + ", titleVideo=" + titleVideo + ")";
        }
    }

    public static final class OpenVideoList extends MainNavigationEvent {
        public static final OpenVideoList INSTANCE = new OpenVideoList();

        private OpenVideoList() {
        }
    }

    /** Back to the video list that is open, past the screens above it. */
    public static final class BackToVideoList extends MainNavigationEvent {
        public static final BackToVideoList INSTANCE = new BackToVideoList();

        private BackToVideoList() {
        }
    }

    public static final class OpenPlayerGuide extends MainNavigationEvent {
        public static final OpenPlayerGuide INSTANCE = new OpenPlayerGuide();

        private OpenPlayerGuide() {
        }
    }

    public static final class ShareApp extends MainNavigationEvent {
        public static final ShareApp INSTANCE = new ShareApp();

        private ShareApp() {
        }
    }

    /**
     * The constructor takes fileName before filePath, the reverse of the edit-audio events, which
     * take the path first. Both are Strings, so a swapped call compiles without error.
     */
    public static final class PlayListByFolder extends MainNavigationEvent {
        private final String fileName;
        private final String filePath;

        public PlayListByFolder(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }

        public final String getFileName() {
            return fileName;
        }

        public final String getFilePath() {
            return filePath;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PlayListByFolder)) return false;
            PlayListByFolder that = (PlayListByFolder) other;

            // Checks the name first and then the path. Both must match for the events to be equal.
            if (!Objects.equals(fileName, that.fileName)) return false;
            if (!Objects.equals(filePath, that.filePath)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Same 31-multiplier scheme as OpenVideoConvert, with fileName taking the multiplied
            // position.
            return fileName.hashCode() * 31 + filePath.hashCode();
        }

        @Override
        public String toString() {
            return "PlayListByFolder(fileName=" + fileName + ", filePath=" + filePath + ")";
        }
    }
}
