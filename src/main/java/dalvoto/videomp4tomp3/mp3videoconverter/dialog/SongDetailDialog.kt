/*
 * Shows name, path, format, size and bitrate for one media file; the caller sets fileName,
 * filePath and fileSize before showing it. Format comes from the path's extension, and size is
 * converted to megabytes. Bitrate is fixed for .aac paths and otherwise read from the file with
 * MediaMetadataRetriever, which is released whether or not the read succeeds.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.dialog

import android.media.MediaMetadataRetriever
import android.view.View
import app.binding.FileInfoBinding as DialogDetailSongBinding
import melbenex.recoveryfilez.BaseDialogFragment
import melbenex.recoveryfilez.show
import dalvoto.videomp4tomp3.mp3videoconverter.R
import melbenex.recoveryfilez.ext.viewBinding

class SongDetailDialog : BaseDialogFragment(R.layout.dialog_detail_song) {

    var fileName: String = ""
    var filePath: String = ""
    /**
     * Size in bytes.
     */
    var fileSize: Long = 0

    private val binding by viewBinding(SongDetailBinder)

    override fun initContent() {
        binding.nameText.text = getString(R.string.set_filename) + ": " + fileName
        binding.pathText.text = getString(R.string.content_4_dialog_detail) + " " + filePath

        val format = getSuffix(filePath, '.', 1)  // Lấy phần mở rộng
        binding.formatText.text = getString(R.string.content_2_dialog_detail) + " " + format

        // Bytes divided by 1024 squared, so 5,242,880 bytes shows as 5.00 MB after formatting to
        // two decimals.
        val fileSizeMB = fileSize / (1024.0 * 1024.0)
        // String.format uses the default locale, so the decimal separator can vary.
        val fileSizeText = String.format("%.2f", fileSizeMB)
        binding.sizeText.text = getString(R.string.content_3_dialog_detail) + " " + fileSizeText + " MB"

        // .aac paths skip the metadata read and always show 128kb/s.
        if (filePath.endsWith(".aac")) {
            binding.bitrateText.text = getString(R.string.customize_bitrate) + ": " + "128kb/s"
            binding.bitrateText.show()
        } else {
            val metaRetriever = MediaMetadataRetriever()
            try {
                metaRetriever.setDataSource(filePath)

                val bitrateStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                // Metadata bitrate is in bits per second, and integer division turns 320000 into
                // 320 kb/s.
                binding.bitrateText.text = getString(R.string.customize_bitrate) + ": " +
                        (bitrateStr?.let { it.toInt() / 1000 }) + " kb/s"
                binding.bitrateText.show()
            } catch (e: Exception) {
                // A file that is gone or cannot be read as media leaves the bitrate row empty.
            } finally {
                metaRetriever.release()
            }
        }

        binding.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    // Text after the last occurrence of the given character, shifted by offset
    private fun getSuffix(fileName: String, c: Char, offset: Int): String {
        // Without the character, lastIndexOf gives -1 and the result is the whole string;
        // "song.mp3" gives "mp3".
        return fileName.substring(fileName.lastIndexOf(c) + offset)
    }

    private object SongDetailBinder : (View) -> DialogDetailSongBinding {
        override fun invoke(p1: View): DialogDetailSongBinding {
            return bindView(p1)
        }

        fun bindView(p0: View): DialogDetailSongBinding {
            return DialogDetailSongBinding.bind(p0)
        }
    }
}
