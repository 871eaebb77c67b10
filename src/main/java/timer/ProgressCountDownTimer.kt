/*
 * A countdown that runs on the main looper. Each tick measures the time left from a fixed end
 * time, so ticks that run late do not make the count drift. pause stores the time that is left,
 * and resume sets a new end time from it.
 */
package timer

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown that ticks every interval until millisInFuture have run, and can be paused and
 * resumed where it stopped.
 */
abstract class ProgressCountDownTimer(private val millisInFuture: Long, private val interval: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private var remaining = millisInFuture
    private var endTime = 0L
    var isRunning = false
        private set
    var isPaused = false
        private set

    private val tick = object : Runnable {
        override fun run() {
            if (!isRunning) return
            // Measuring from endTime, rather than subtracting interval at each tick, means a tick
            // delayed by a busy main thread still reports the true time left.
            remaining = endTime - SystemClock.elapsedRealtime()
            if (remaining <= 0) {
                isRunning = false
                onFinish()
            } else {
                onTick(remaining)
                // The wait is at most the time left, so the last tick lands at the end: with an
                // interval of 1000 and 300 ms left, it waits 300 ms and the next run calls
                // onFinish.
                handler.postDelayed(this, minOf(interval, remaining))
            }
        }
    }

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    fun start() {
        // start counts from the full millisInFuture again, even when the timer was paused part
        // way.
        remaining = millisInFuture
        resume()
    }

    fun pause() {
        if (!isRunning) return
        handler.removeCallbacks(tick)
        remaining = endTime - SystemClock.elapsedRealtime()
        isRunning = false
        isPaused = true
    }

    fun resume() {
        isPaused = false
        isRunning = true
        endTime = SystemClock.elapsedRealtime() + remaining
        // Removing first keeps a resume on a running timer from queueing a second chain of ticks.
        handler.removeCallbacks(tick)
        handler.post(tick)
    }
}
