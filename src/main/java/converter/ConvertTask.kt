package converter

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode

/**
 * Runs one ffmpeg command (its arguments, without the program name) through FFmpegKit. The callback hears, on the main
 * thread: onStart, onProgress with the percent (0–100) of durationMs that ffmpeg's output time has reached (none when
 * durationMs is 0), then onSuccess, onCancel after FFmpegKit.cancel(), or onFailure.
 * MainFragment and ConvertMutilFileService both use it.
 */
class ConvertTask(
    private val command: Array<String>,
    private val durationMs: Long,
    private val callback: Callback
) {
    interface Callback {
        fun onStart()
        fun onProgress(progress: Int)
        fun onSuccess()
        fun onFailure()
        fun onCancel()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun execute() {
        // Posted before the session starts, so onStart is queued ahead of any progress or result
        // post.
        mainHandler.post { callback.onStart() }
        // FFmpegKit runs these callbacks on its own threads, hence every callback is posted to the
        // main looper.
        FFmpegKit.executeWithArgumentsAsync(command, { session ->
            val returnCode = session.returnCode
            mainHandler.post {
                when {
                    ReturnCode.isSuccess(returnCode) -> callback.onSuccess()
                    // Checked after success, so a session is reported as cancelled only when it
                    // did not succeed.
                    ReturnCode.isCancel(returnCode) -> callback.onCancel()
                    else -> callback.onFailure()
                }
            }
        }, { Log.d(TAG, it.message) }, { statistics ->
            if (durationMs > 0) {
                // For example, time 45 000 of durationMs 90 000 gives 50. The clamp keeps the
                // output time from passing 100 when it runs past durationMs.
                val progress = (statistics.time * 100 / durationMs).toInt().coerceIn(0, 100)
                mainHandler.post { callback.onProgress(progress) }
            }
        })
    }

    private companion object {
        const val TAG = "ConvertTask"
    }
}
