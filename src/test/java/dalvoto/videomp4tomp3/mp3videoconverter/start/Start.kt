package dalvoto.videomp4tomp3.mp3videoconverter.start

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * The start command: runs the app in Robolectric and plays the device's part, driven by typed commands (README "Start").
 * Its arguments are media files to copy into the emulated storage; `-Dstart.files=a.mp4,b.mp3` names more.
 * JUnit owns the sandboxed method, so the arguments reach it through the system property `start.args`.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // Set before runClasses so the session method can read it from inside the sandbox.
        // Arguments are joined by newlines, one after another.
        System.setProperty("start.args", args.joinToString("\n"))
        val result = JUnitCore.runClasses(StartSession::class.java)
        // Each failure means the session threw out of run(), so its whole trace is printed, not
        // just one line.
        result.failures.forEach { println("The session could not run (the app failed to load?):\n${it.trace}") }
        // Flushed before exitProcess, which ends the JVM without returning here.
        System.out.flush()
        // The exit status is 1 on any failure, so a calling script can tell that the session did
        // not run.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** The Robolectric-run class; its one method is the whole session. Not named *Test, so `mvn test` leaves it alone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartSession {
    @Test
    fun run() = Device(System.out).run()
}

/** A mistake in a command (not the app's): printed as one line. */
class Oops(message: String) : Exception(message)

/**
 * This is a raw string with no trimIndent. The leading spaces and column alignment print exactly
 * as written, and the \n in it prints as a backslash and n, not as a line break.
 */
const val USAGE = """Commands, one a line; after each, the screen on top is printed (* = clickable):
  tap <id|text>[#n]           tap a visible view: by id ('#' optional), else exact text, else text containing it; #n: the
                              n-th match. A view that is not clickable taps its clickable parent (list row) or ListView item.
  type <id|hint|text> <text>  set an edit field's text; end it with \n to press the keyboard's action key too
  slide <id|text> <percent>   drag a seek bar's thumb to that percent of its track
  back                        the back key: a dialog or popup first, then the screen; a system screen is cancelled
  wait [ms]                   let ms (default 1000) pass: the app's clock and real time, in 100 ms steps
  shot <file.png>             save a picture of the screen on top, dialogs and popups included
  answer allow|deny           a permission dialog or a MediaStore delete/write request; on a settings screen (write
                              settings, app details) it switches the setting and stays there
  answer pick <path>          a file picker: a path, absolute or in the storage, or a file name found in the storage
  answer ok|cancel            return from a settings screen or another app's screen (share sheet, web page, ...)
  launch | screen | help | quit   start the launcher activity again | print the screen | this text | end the session"""
