/*
 * Runs the app as an interactive session. It reads a command per line, applies it, then settles
 * and prints the screen. The task stack is a list of Entry objects: app activities are driven
 * through an ActivityController, and system screens the app opened are kept as bare intents. Each
 * entry moves through pause, stop, restart and resume the way the platform would move it. settle
 * turns what Robolectric recorded into stack changes and repeats until a pass changes nothing:
 * started activities, IntentSender requests, finishing activities, services and locale changes.
 * boot sets up the storage root with its public folders and the install-time permissions once,
 * before the first launch.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.start

import android.app.*
import android.content.*
import android.content.pm.*
import android.content.res.Configuration
import android.net.Uri
import android.os.*
import android.provider.Settings
import android.view.KeyEvent
import android.widget.EditText
import dalvoto.videomp4tomp3.mp3videoconverter.media.MediaStandIns
import dalvoto.videomp4tomp3.mp3videoconverter.media.MediaStoreStandIn
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.*
import org.robolectric.fakes.RoboIntentSender
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest
import org.robolectric.shadows.ShadowLooper.shadowMainLooper
import java.io.*
import java.nio.file.Files
import java.nio.file.StandardCopyOption.*
import java.time.Duration

/** Runtime permissions (asked in a dialog); SPECIAL ones are switched on in settings; all others are granted at install. */
private val DANGEROUS = ("READ_CALENDAR WRITE_CALENDAR CAMERA READ_CONTACTS WRITE_CONTACTS GET_ACCOUNTS ACCESS_FINE_LOCATION " +
    "ACCESS_COARSE_LOCATION ACCESS_BACKGROUND_LOCATION RECORD_AUDIO READ_PHONE_STATE READ_PHONE_NUMBERS CALL_PHONE READ_CALL_LOG " +
    "WRITE_CALL_LOG BODY_SENSORS ACTIVITY_RECOGNITION SEND_SMS RECEIVE_SMS READ_SMS READ_EXTERNAL_STORAGE WRITE_EXTERNAL_STORAGE " +
    "ACCESS_MEDIA_LOCATION READ_MEDIA_AUDIO READ_MEDIA_VIDEO READ_MEDIA_IMAGES READ_MEDIA_VISUAL_USER_SELECTED POST_NOTIFICATIONS " +
    "NEARBY_WIFI_DEVICES BLUETOOTH_SCAN BLUETOOTH_CONNECT BLUETOOTH_ADVERTISE").split(' ').map { "android.permission.$it" }.toSet()
/**
 * Left out of the install-time grant in boot, like the DANGEROUS set.
 */
private val SPECIAL = listOf("WRITE_SETTINGS", "SYSTEM_ALERT_WINDOW", "MANAGE_EXTERNAL_STORAGE").map { "android.permission.$it" }
/**
 * The platform's action and extra for a requestPermissions intent. start recognises a permission
 * request by the action, and the names are read from the extra.
 */
private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
private const val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
/**
 * These actions make an entry a file picker, also when the intent is wrapped as EXTRA_INTENT of
 * another intent.
 */
private val PICKERS = setOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK,
    Intent.ACTION_OPEN_DOCUMENT_TREE, Intent.ACTION_CREATE_DOCUMENT, "android.provider.action.PICK_IMAGES")
/**
 * The extension decides which public folder push copies a file into.
 */
private val VIDEO = setOf("mp4", "m4v", "mkv", "webm", "3gp", "avi", "mov", "flv", "ts", "mpg", "mpeg", "wmv")
private val AUDIO = setOf("mp3", "m4a", "aac", "wav", "ogg", "oga", "opus", "flac", "amr", "wma", "mid")
/**
 * Created under the storage root at boot, so the usual public folders exist.
 */
private val DIRS = listOf("Music", "Podcasts", "Ringtones", "Alarms", "Notifications", "Pictures", "Movies", "Download", "DCIM", "Documents")

/** One screen of the task: an app activity, or a system screen the app opened (permission dialog, picker, settings ...). */
class Entry(val intent: Intent, val requestCode: Int, val caller: Activity?, val ctl: ActivityController<out Activity>? = null,
            val sender: IntentSenderRequest? = null, val ask: List<String> = emptyList()) {
    // Only app entries have an activity; system screens have no controller.
    val activity: Activity? get() = ctl?.get()
    // The device keeps these flags itself, so each pause, stop and restart is called once per
    // transition.
    var resumed = false; var stopped = false
    // The last IntentSender request already turned into a screen, so settle does not open it
    // twice.
    var seenSender: IntentSenderRequest? = null
    // recreate compares these with the application's current locales and updates them after
    // recreating.
    var locales = RuntimeEnvironment.getApplication().resources.configuration.locales!! // those the activity was made with
    // Decided once, in this order: app activity, permission dialog, IntentSender prompt, picker,
    // settings, otherwise another app's screen.
    @Suppress("DEPRECATION")
    val kind = when {
        ctl != null -> "app"; intent.action == REQUEST_PERMISSIONS -> "permission"; sender != null -> "request"
        (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent).action in PICKERS -> "picker"
        intent.action.orEmpty().startsWith("android.settings.") -> "settings"; else -> "external"
    }
}

/**
 * Printing a stack trace stops at the first frame of these classes; the part of a name before $ is
 * compared, so their lambdas count too.
 */
private val RUNNER = setOf(Device::class.java.name, Screen::class.java.name)

/** The device: the task's stack of screens, the system screens, services, storage, permissions, time. */
class Device(private val out: PrintStream, private val input: BufferedReader = System.`in`.bufferedReader(),
             private val launcher: Intent? = null) {
    val app = RuntimeEnvironment.getApplication()!!
    private val pm = app.packageManager
    private val pkg = app.packageName
    private val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
    val stack = mutableListOf<Entry>()
    // Running services by class name, each created once.
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    // Dialog denials per permission; at two, no dialog is shown for that permission again.
    private val denials = mutableMapOf<String, Int>()
    // start drops one matching intent from this list instead of opening a second screen.
    private val sent = mutableListOf<Intent>() // activities started by IntentSender requests: no screens of their own
    // Increases with every start command, so each command gets a new start id.
    private var startId = 0
    private val screen = Screen(this, out)
    private lateinit var storage: File
    // The topmost app activity, even when a system screen lies above it.
    val topApp: Entry? get() = stack.lastOrNull { it.ctl != null }

    // The loop ends at the end of input or on quit or exit. Every other line is one command,
    // followed by settling and printing. Each step is guarded, so an exception is reported and the
    // session goes on.
    fun run() {
        // Crashes on background threads are printed instead of ending the session.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> out.println("The app crashed on thread ${t.name}:"); e.printStackTrace(out) }
        guard("starting") { boot() }
        // Lines are echoed back unless the start.echo property is false.
        val echo = System.getProperty("start.echo", "true").toBoolean()
        while (true) {
            out.print("> "); out.flush()
            val line = input.readLine()?.trim() ?: break
            if (echo) out.println(line)
            if (line.isEmpty() || line.startsWith("#")) continue
            if (line == "quit" || line == "exit") break
            guard(line) { command(line) }
            guard("settling") { settle() }
            guard("printing the screen") { screen.print() }
        }
        out.println("Session ended.")
    }

    // An Oops prints only its message. Any other throwable prints its cause chain with the app's
    // frames.
    private fun guard(what: String, f: () -> Unit) = try { f() } catch (e: Oops) { out.println(e.message) } catch (t: Throwable) {
        out.println("Exception while $what:")
        var c: Throwable? = t
        while (c != null) { // the app's frames; the runner's own and JUnit's below them are left out
            out.println((if (c === t) "" else "Caused by: ") + c)
            c.stackTrace.takeWhile { it.className.substringBefore('$') !in RUNNER }.forEach { out.println("\tat $it") }
            // The loop stops at a cause that refers to itself, so it cannot run forever.
            c = c.cause?.takeIf { it !== c }
        }
    }

    // Order matters: the storage must be set before MediaStandIns.install and before files are
    // pushed into it, and permissions are reset before the first launch.
    private fun boot() {
        // Optional Robolectric qualifiers, such as screen size or locale, from the
        // start.qualifiers property.
        System.getProperty("start.qualifiers")?.takeIf { it.isNotBlank() }?.let { RuntimeEnvironment.setQualifiers(it) }
        // One storage root, as on a phone: the public folders (Music, Movies, ...) are in it.
        storage = System.getProperty("start.storage")?.takeIf { it.isNotBlank() }?.let { File(it).absoluteFile }
            ?: File(Environment.getExternalStorageDirectory().parentFile, "sdcard")
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        // Mounted, so the app sees usable external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        DIRS.forEach { File(storage, it).mkdirs() }
        MediaStandIns.install(app) // MediaStore provider, media players and retriever for the storage's files
        out.println("Emulated storage: $storage")
        // Files come from start.files, separated by commas, and start.args, one per line. Blank
        // entries are skipped and each file is copied in by push.
        val files = System.getProperty("start.files", "").split(',') + System.getProperty("start.args", "").split('\n')
        files.filter { it.isNotBlank() }.forEach { push(File(it.trim())) }
        // A fresh install: normal permissions granted, runtime ones and write-settings not yet.
        shadowOf(app).grantPermissions(*declared().filter { it !in DANGEROUS && it !in SPECIAL }.toTypedArray())
        // MODE_DEFAULT leaves write-settings off until the user allows it on the settings screen.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg, AppOpsManager.MODE_DEFAULT)
        out.println("Type `help` for the commands.")
        // The first launch also settles and prints, as run does after each command.
        launch(); settle(); screen.print()
    }

    // Copies a file into Movies, Music or Download by its extension, replacing a file of the same
    // name and keeping its timestamps. A path that is not a file gives null.
    private fun push(src: File): File? {
        if (!src.isFile) return null.also { out.println("Not a file, not copied: $src") }
        // For example clip.MP4 goes to Movies and notes.pdf to Download.
        val dir = when (src.extension.lowercase()) { in VIDEO -> "Movies"; in AUDIO -> "Music"; else -> "Download" }
        val dest = File(File(storage, dir), src.name)
        Files.copy(src.toPath(), dest.toPath(), REPLACE_EXISTING, COPY_ATTRIBUTES)
        out.println("Copied $src -> $dest")
        return dest
    }

    // The permissions the manifest requests, or an empty set if it requests none.
    private fun declared() = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions?.toSet() ?: emptySet()

    private fun command(line: String) {
        val name = line.substringBefore(' ').lowercase()
        val arg = line.substringAfter(' ', "").trim()
        fun need(): String = arg.ifEmpty { throw Oops("`$name` needs an argument; see `help`") }
        // Commands that touch views need an app activity on top; a system screen must be answered
        // or closed first.
        if (name in setOf("tap", "type", "slide") && stack.lastOrNull()?.let { it.ctl == null } == true)
            throw Oops("A system screen is on top (${stack.last().kind}); use `answer` or `back` first")
        when (name) {
            "help", "?" -> out.println(USAGE)
            "tap" -> out.println("Tapped " + screen.tap(need()))
            "type" -> type(need())
            "slide" -> out.println("Slid " + screen.slide(need().substringBeforeLast(' '), arg.substringAfterLast(' ').toIntOrNull() ?: throw Oops("slide takes a percent")))
            "back" -> back()
            "wait" -> pass(if (arg.isEmpty()) 1000 else arg.toLongOrNull() ?: throw Oops("wait takes milliseconds"))
            "shot" -> out.println("Saved " + screen.shot(need()))
            "answer" -> answer(need())
            "launch" -> launch()
            "screen" -> {}
            else -> out.println("Unknown command: $line\n$USAGE")
        }
    }

    // The first word names the field and the rest is the text. A literal backslash-n at the end
    // also presses the keyboard action, so name hello\n types hello and submits it.
    private fun type(arg: String) {
        val enter = arg.endsWith("\\n")
        val text = arg.substringAfter(' ', "").removeSuffix("\\n")
        val field = screen.find(arg.substringBefore(' ')) { it is EditText } as EditText
        field.requestFocus(); field.setText(text); field.setSelection(field.length())
        out.println("Typed \"$text\" into ${screen.label(field)}")
        // The field's action bits, masked with 0xff, are used when they are above 1, that is
        // neither unspecified nor none; otherwise 6, done, is used.
        if (enter) field.onEditorAction((field.imeOptions and 0xff).takeIf { it > 1 } ?: 6 /* IME_ACTION_DONE */)
    }

    // Back acts on what is on top, in this order: a system screen is cancelled, then the top
    // dialog gets back, then a popup window, and only then the activity.
    private fun back() {
        val top = stack.lastOrNull() ?: throw Oops("No screen: the app has no activity")
        // Closing a system screen this way hands RESULT_CANCELED to the activity that opened it.
        if (top.ctl == null) { close(top); front(); return out.println("Back: left the ${top.kind} screen (cancelled)") }
        val win = screen.windows().lastOrNull()
        val dialog = screen.dialogOf(win)
        when {
            dialog != null -> { dialog.onBackPressed(); out.println("Back: to the dialog ${dialog.javaClass.simpleName}") }
            // Any window other than the activity's own decor view is treated as a popup and gets a
            // down and an up back key.
            win != null && win !== top.activity!!.window.decorView -> { // a popup closes on the back key
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { win.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
                out.println("Back: to the popup")
            }
            else -> { @Suppress("DEPRECATION") top.activity!!.onBackPressed(); out.println("Back: to ${top.activity!!.javaClass.simpleName}") }
        }
    }

    // Advances the main looper and real time together, in steps of at most 100 ms, drawing and
    // settling after each step. 250 ms runs as 100, 100 and 50; 0 ms runs no step.
    private fun pass(ms: Long) {
        for (done in 0 until ms step 100) {
            val step = minOf(100L, ms - done)
            shadowMainLooper().idleFor(Duration.ofMillis(step))
            screen.draw() // a frame, as the phone draws one
            Thread.sleep(step) // real time as well, for background threads and processes (ffmpeg)
            settle()
        }
        out.println("Waited $ms ms")
    }

    /** The app icon: starts the launcher activity, or (the app running) brings its task back, as it is. */
    private fun launch() {
        // A running app is not launched again; a start happens only when no app activity is on the
        // stack.
        if (topApp != null) return out.println("The app is running: its task is on top")
        // A launcher intent given to the constructor wins over the manifest's. Request code -1
        // means no result is delivered.
        start(launcher ?: pm.getLaunchIntentForPackage(pkg) ?: throw Oops("The manifest names no MAIN/LAUNCHER activity"), -1, null)
    }

    /** Runs posted work and plays the system's part for what the app asked: activities, system screens, services. */
    fun settle() {
        // At most 50 passes. Each pass idles the main looper, then handles what the app requested,
        // and the method returns as soon as a pass changes nothing.
        repeat(50) {
            shadowMainLooper().idle()
            var changed = false
            for (e in stack.toList()) {
                // A request is new only if it is not the same object last seen for that activity.
                val r = e.activity?.let { shadowOf(it).lastIntentSenderRequest }?.takeIf { it !== e.seenSender } ?: continue
                // The intent saved in the pending intent, or an empty intent if the sender carries
                // none.
                val i = (r.intentSender as? RoboIntentSender)?.pendingIntent?.let { shadowOf(it).savedIntent } ?: Intent()
                e.seenSender = r; changed = true; sent += i; stack += Entry(i, r.requestCode, e.activity, sender = r)
                out.println("[system] The app started ${describe(stack.last())}")
            }
            while (true) {
                // Every start is given the top app activity as its caller.
                val started = shadowOf(app).nextStartedActivityForResult ?: break
                changed = true; start(started.intent, started.requestCode, topApp?.activity)
            }
            // Clears the remaining record of started activities once they are handled.
            shadowOf(app).clearNextStartedActivities()
            for (e in stack.toList()) {
                // A finishing activity is closed with the result code and data it set.
                val a = e.activity?.takeIf { it.isFinishing } ?: continue
                changed = true; close(e, shadowOf(a).resultCode, shadowOf(a).resultIntent)
            }
            if (services()) changed = true
            if (recreate()) changed = true
            if (!changed) return
            // After any change the lifecycle states of the stack are brought in line before the
            // next pass.
            front()
        }
    }

    /** As Android does when the app's locales change (AppLocales): the activity in front, made with others, is recreated. */
    private fun recreate(): Boolean {
        // Only a resumed top entry is checked. An entry made with older locales is recreated on a
        // later pass once it is on top and resumed.
        val e = stack.lastOrNull()?.takeIf { it.resumed } ?: return false
        val locales = app.resources.configuration.locales
        if (e.locales == locales) return false
        e.locales = locales
        val res = e.activity!!.resources
        // The controller recreates the activity for a locale and layout-direction change, unless
        // its manifest entry handles these changes, in which case onConfigurationChanged runs
        // instead.
        e.ctl!!.configurationChange(Configuration(res.configuration).apply { setLocales(locales) }, res.displayMetrics,
            ActivityInfo.CONFIG_LOCALE or ActivityInfo.CONFIG_LAYOUT_DIRECTION).visible()
        out.println("Activity ${e.activity!!.javaClass.simpleName} recreated for the locales ${locales.toLanguageTags()}")
        return true
    }

    /** Starts an app activity as the task would (launch mode and flags), or puts up the system screen the intent opens. */
    private fun start(intent: Intent, rc: Int, caller: Activity?) {
        // A permission request becomes a dialog, or an immediate answer, instead of an activity.
        if (intent.action == REQUEST_PERMISSIONS) return askPermissions(intent, rc, caller)
        // An intent already opened as an IntentSender screen is consumed here, once.
        if (sent.removeIf { it.filterEquals(intent) }) return
        // Uses the explicit component if it is in this package, else the first activity of this
        // package that resolves the intent. Anything else is another app's screen.
        val cn = intent.component?.takeIf { it.packageName == pkg } ?: pm.queryIntentActivities(intent, 0)
            .firstOrNull { it.activityInfo.packageName == pkg }?.let { ComponentName(pkg, it.activityInfo.name) }
        if (cn == null) {
            stack += Entry(intent, rc, caller)
            return out.println("[system] The app started ${describe(stack.last())}")
        }
        @Suppress("UNCHECKED_CAST")
        val cls = try { Class.forName(cn.className) as Class<out Activity> } catch (t: Throwable) {
            // A class that cannot be loaded is printed and the stack stays as it was.
            return out.println("Cannot start ${cn.className}: $t (is it compiled?)")
        }
        // Without activity info, standard launch mode is assumed.
        val mode = runCatching { pm.getActivityInfo(cn, 0).launchMode }.getOrDefault(ActivityInfo.LAUNCH_MULTIPLE)
        val f = intent.flags
        // CLEAR_TASK first closes every entry, system screens included.
        if (f and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.toList().forEach { close(it) }
        val old = stack.lastOrNull { it.activity?.javaClass == cls }
        // singleTask and the modes above it clear the entries over an existing instance, as
        // CLEAR_TOP does; every mode other than standard acts as SINGLE_TOP.
        val clearTop = f and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK
        val singleTop = f and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE
        if (old != null && clearTop) stack.drop(stack.indexOf(old) + 1).reversed().forEach { close(it) }
        // CLEAR_TOP alone closes the old instance and starts a new one, while CLEAR_TOP with
        // SINGLE_TOP keeps the instance and passes it the intent. Without CLEAR_TOP, the instance
        // is reused if REORDER_TO_FRONT is set, or if it is already on top and single-top.
        val reuse = old != null && if (clearTop) singleTop else
            f and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0 || (old === stack.last() && singleTop)
        if (old != null && reuse) {
            stack.remove(old); stack += old
            // A reused activity is paused before onNewIntent, because the platform delivers new
            // intents to a paused activity.
            if (old.resumed) { old.resumed = false; old.ctl!!.pause() }
            old.ctl!!.newIntent(intent); front()
            return out.println("Activity ${cls.simpleName} brought to front with a new intent")
        }
        if (old != null && clearTop) close(old)
        // The previous top is paused before the new activity is created; stopping it is left to
        // front.
        stack.lastOrNull()?.takeIf { it.resumed }?.let { it.ctl!!.pause(); it.resumed = false }
        val e = Entry(intent, rc, caller, Robolectric.buildActivity(cls, intent))
        stack += e
        out.println("Activity started: ${cls.name}")
        // setup() takes the activity through resume. The flag is set even when setup throws, and
        // the entry stays on the stack.
        try { e.ctl!!.setup() } finally { e.resumed = true }
    }

    /** The top screen resumed, the app activity under a permission dialog paused, the others stopped. */
    private fun front() {
        val top = stack.lastOrNull() ?: return
        // An app activity under a permission dialog is paused but not stopped.
        val under = if (top.kind == "permission") stack.getOrNull(stack.size - 2) else null
        for (e in stack) {
            val c = e.ctl ?: continue
            if (e === top) continue
            if (e.resumed) { e.resumed = false; c.pause() }
            if (e !== under && !e.stopped) { e.stopped = true; c.stop() }
        }
        val c = top.ctl ?: return
        // A stopped top restarts before it resumes, so it goes through onRestart and onStart
        // before onResume.
        if (top.stopped) { top.stopped = false; c.restart() }
        if (!top.resumed) { top.resumed = true; c.resume() }
    }

    /** Ends a screen and hands its result to the activity that asked for it. */
    private fun close(e: Entry, code: Int = Activity.RESULT_CANCELED, data: Intent? = null) {
        // The controller gets pause and stop only where they are still needed, then destroy.
        stack.remove(e)
        e.ctl?.let { c -> if (e.resumed) c.pause(); if (!e.stopped) c.stop(); c.destroy() }
        // The caller must still be on the stack, and a negative request code means no result was
        // asked for.
        val to = stack.firstOrNull { it.activity != null && it.activity === e.caller } ?: return
        if (e.requestCode < 0) return
        // A stopped caller that is now on top restarts first, so it receives the result while
        // started, before front resumes it.
        if (to === stack.last() && to.stopped) { to.stopped = false; to.ctl!!.restart() }
        val s = shadowOf(to.activity!!)
        if (e.kind != "permission") return s.callOnActivityResult(e.requestCode, code, data)
        val names = e.intent.getStringArrayExtra(NAMES) ?: emptyArray()
        // Each name reports its current state, so names that were denied, or answered without a
        // dialog, come back as denied.
        val results = names.map { app.checkSelfPermission(it) }.toIntArray() // as Activity.requestPermissions gets them back
        // Delivered under the key Activity uses for requestPermissions, so
        // onRequestPermissionsResult gets both the names and the results.
        s.internalCallDispatchActivityResult("@android:requestPermissions:", e.requestCode, Activity.RESULT_OK,
            Intent().putExtra(NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
    }

    /** As Android does: granted ones, undeclared ones and ones denied twice are answered without a dialog. */
    private fun askPermissions(intent: Intent, rc: Int, caller: Activity?) {
        val declared = declared()
        val names = intent.getStringArrayExtra(NAMES) ?: emptyArray()
        // The dialog asks only for names that are not granted, are requested in the manifest, are
        // in the runtime set and were denied fewer than twice. If none are left, the entry is
        // pushed and closed at once, so the caller still gets its results.
        val ask = names.filter { app.checkSelfPermission(it) != 0 && it in declared && it in DANGEROUS && (denials[it] ?: 0) < 2 }
        val e = Entry(intent, rc, caller, ask = ask)
        stack += e
        if (ask.isNotEmpty()) return out.println("[system] The app started ${describe(e)}")
        close(e)
        out.println("[system] Permission request answered without a dialog: " +
            names.joinToString { "${it.substringAfterLast('.')}=" + if (app.checkSelfPermission(it) == 0) "granted" else "denied" })
    }

    // Answers the system screen on top, after checking that the word fits that kind of screen.
    private fun answer(arg: String) {
        val e = stack.lastOrNull()?.takeIf { it.ctl == null } ?: throw Oops("No system screen is waiting for an answer")
        val word = arg.substringBefore(' ').lowercase()
        val yes = word == "allow" || word == "ok"
        if (word !in setOf("allow", "deny", "ok", "cancel", "pick")) throw Oops("answer allow|deny|pick <path>|ok|cancel")
        if (word == "pick" && e.kind != "picker") throw Oops("The ${e.kind} screen is not a file picker")
        if (yes && e.kind == "picker") throw Oops("A file picker takes `answer pick <path>` or `answer cancel`")
        when (e.kind) {
            "permission" -> {
                // Denials are counted per permission. After the first denial the rationale flag is
                // true, after the second it is false and askPermissions shows no more dialogs.
                if (yes) shadowOf(app).grantPermissions(*e.ask.toTypedArray()) else e.ask.forEach {
                    denials[it] = (denials[it] ?: 0) + 1
                    shadowOf(pm).setShouldShowRequestPermissionRationale(it, denials[it] == 1)
                }
                close(e)
            }
            "picker" -> if (word == "pick") close(e, Activity.RESULT_OK, Intent().setData(picked(file(arg.substringAfter(' ', "")))))
                else close(e)
            "settings" -> if (word == "allow" || word == "deny") { // the switch; the user is still in settings
                // The entry stays open and front is not called, so the activity beneath it is not
                // resumed yet.
                settings(e.intent.action, word == "allow")
                return out.println("Switched the setting ($word); still on the settings screen: `answer ok` or `back` returns")
            } else close(e)
            else -> { if (yes && e.sender != null) MediaStandIns.granted(e.intent); close(e, if (yes) Activity.RESULT_OK else Activity.RESULT_CANCELED) }
        }
        // Brings the screen now on top back to the front once the system screen has closed.
        front()
        out.println("Answered the ${e.kind} screen: $arg")
    }

    // The write-settings screen sets the app-op. The app-details screen grants or revokes every
    // declared runtime permission at once, and allowing also clears their denial counts.
    private fun settings(action: String?, allow: Boolean) = when (action) {
        Settings.ACTION_MANAGE_WRITE_SETTINGS -> appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), pkg,
            if (allow) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS -> declared().filter { it in DANGEROUS }.toTypedArray().let {
            if (allow) { shadowOf(app).grantPermissions(*it); it.forEach(denials::remove) } else shadowOf(app).denyPermissions(*it)
        }
        else -> out.println("(nothing to switch on this settings screen)")
    }

    /** A picker hands back a content URI of a file on the device: one from elsewhere is pushed into the storage first. */
    private fun picked(f: File): Uri = MediaStoreStandIn.uriOf(if (f.startsWith(storage)) f else push(f)!!)

    // Looks for the path in this order: as given if it is absolute, then under the storage root,
    // then any file of that name in the storage, then relative to the working directory.
    private fun file(path: String) = listOf(File(path), File(storage, path)).firstOrNull { it.isAbsolute && it.isFile }
        ?: storage.walk().firstOrNull { it.isFile && it.name == path } ?: File(path).absoluteFile.takeIf { it.isFile }
        ?: throw Oops("No such file: '$path' (answer pick <path>)")

    /** Started services run as the system would run them: created once, a start command per start, destroyed on stop. */
    private fun services(): Boolean {
        // Returns whether any service started or stopped, so that settle runs another pass.
        var changed = false
        while (true) {
            val i = shadowOf(app).nextStartedService ?: break
            changed = true
            val cn = i.component ?: pm.resolveService(i, 0)?.serviceInfo?.let { ComponentName(it.packageName, it.name) }
            // Services of other packages are printed, not run.
            if (cn?.packageName != pkg) { out.println("[system] Service of another app started: ${describe(i)}"); continue }
            @Suppress("UNCHECKED_CAST")
            val c = services.getOrPut(cn.className) { Robolectric.buildService(Class.forName(cn.className) as Class<Service>).create() }
            c.withIntent(i).startCommand(0, ++startId)
        }
        // Each stopService request destroys the running service of that class.
        while (true) { val i = shadowOf(app).nextStoppedService ?: break; services.remove(i.component?.className)?.destroy(); changed = true }
        // A service that stopped itself is destroyed and removed from the map.
        services.entries.removeAll { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) { c.destroy(); changed = true } } }
        return changed
    }

    // One line that tells the user which answers the screen accepts.
    fun describe(e: Entry): String = when {
        e.kind == "permission" -> "a permission dialog for ${e.ask.joinToString { it.substringAfterLast('.') }} -> answer allow|deny"
        e.sender != null -> "an IntentSender request (a MediaStore delete/write prompt): ${describe(e.intent)} -> answer allow|deny"
        e.kind == "picker" -> "a file picker: ${describe(e.intent)} -> answer pick <path>|cancel"
        e.kind == "settings" -> "a settings screen: ${describe(e.intent)} -> answer allow|deny (switch), ok (return)"
        else -> "another app's screen: ${describe(e.intent)} -> answer ok|cancel or back"
    }

    @Suppress("DEPRECATION")
    fun describe(i: Intent): String = buildList {
        i.action?.let { add("action=$it") }; i.data?.let { add("data=$it") }; i.type?.let { add("type=$it") }
        i.component?.let { add("component=${it.flattenToShortString()}") }
        i.clipData?.let { c -> add("clip=" + (0 until c.itemCount).joinToString { "${c.getItemAt(it).uri ?: c.getItemAt(it).text}" }) }
        i.extras?.let { b -> b.keySet().sorted().forEach { k ->
            add("$k=" + when (val v = b.get(k)) { is Intent -> "{${describe(v)}}"; is Array<*> -> v.contentToString(); else -> "$v" })
        } }
    }.joinToString(" ")
}
