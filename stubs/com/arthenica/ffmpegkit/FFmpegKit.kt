/* Stands in for FFmpegKit (com.arthenica:ffmpeg-kit, withdrawn from the registry): runs Debian's ffmpeg with the same
   arguments as a separate process, reports its "time=" as statistics and its exit code as the return code; cancel()
   ends the process. Only the members the app calls. */
package com.arthenica.ffmpegkit

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

fun interface FFmpegSessionCompleteCallback {
    fun apply(session: FFmpegSession)
}

fun interface LogCallback {
    fun apply(log: Log)
}

fun interface StatisticsCallback {
    fun apply(statistics: Statistics)
}

/** One line ffmpeg wrote. */
class Log(val message: String)

/** time: the output position in milliseconds, from ffmpeg's "time=HH:MM:SS.xx". */
class Statistics(val time: Double)

class ReturnCode(val value: Int) {
    override fun toString() = value.toString()

    companion object {
        const val SUCCESS = 0
        const val CANCEL = 255

        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == SUCCESS

        @JvmStatic
        fun isCancel(returnCode: ReturnCode?) = returnCode?.value == CANCEL
    }
}

class FFmpegSession internal constructor(val arguments: Array<String>) {
    /** Null until ffmpeg has ended, and when it could not be started. */
    @Volatile
    var returnCode: ReturnCode? = null
        private set
    private var process: Process? = null
    @Volatile
    private var cancelled = false

    internal fun run(logCallback: LogCallback?, statisticsCallback: StatisticsCallback?) {
        try {
            val process = synchronized(this) {
                if (cancelled) null
                else ProcessBuilder(listOf("ffmpeg") + arguments).redirectErrorStream(true)
                    .redirectInput(File("/dev/null")).start().also { process = it }
            }
            // ffmpeg ends its progress lines with '\r', which readLine also takes as a line end.
            process?.inputStream?.bufferedReader()?.forEachLine { line ->
                logCallback?.apply(Log(line))
                TIME.find(line)?.destructured?.let { (h, m, s) ->
                    statisticsCallback?.apply(Statistics(((h.toLong() * 60 + m.toLong()) * 60 + s.toDouble()) * 1000))
                }
            }
        } catch (e: IOException) {
            // Not started, or the output closed by cancel().
            if (!cancelled) logCallback?.apply(Log(e.toString()))
        }
        // If ffmpeg is not on the path, returnCode stays null, so neither isSuccess nor isCancel
        // holds. FFmpegKit bundles its own ffmpeg and needs none installed.
        val code = process?.waitFor()
        returnCode = if (cancelled) ReturnCode(ReturnCode.CANCEL) else code?.let { ReturnCode(it) }
    }

    @Synchronized
    internal fun cancel() {
        cancelled = true
        process?.destroy()
    }

    private companion object {
        val TIME = Regex("""time=(\d+):(\d+):(\d+(?:\.\d+)?)""")
    }
}

object FFmpegKit {
    private val sessions = ConcurrentHashMap.newKeySet<FFmpegSession>()

    /** Runs ffmpeg on a background thread; the callbacks are called from that thread, as FFmpegKit does. */
    @JvmStatic
    fun executeWithArgumentsAsync(
        arguments: Array<String>,
        completeCallback: FFmpegSessionCompleteCallback?,
        logCallback: LogCallback?,
        statisticsCallback: StatisticsCallback?
    ): FFmpegSession = FFmpegSession(arguments).also { session ->
        sessions += session
        thread(isDaemon = true, name = "ffmpeg") {
            try {
                session.run(logCallback, statisticsCallback)
            } finally {
                sessions -= session
            }
            completeCallback?.apply(session)
        }
    }

    /** Ends every running session; each then reports ReturnCode.CANCEL. */
    @JvmStatic
    fun cancel() {
        sessions.forEach { it.cancel() }
    }
}
