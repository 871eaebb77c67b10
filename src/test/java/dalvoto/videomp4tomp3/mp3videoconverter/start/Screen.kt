package dalvoto.videomp4tomp3.mp3videoconverter.start

import android.app.*
import android.content.*
import android.graphics.*
import android.os.SystemClock
import android.view.*
import android.view.WindowManager.LayoutParams.*
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.*
import java.util.IdentityHashMap

/** What the user sees and touches: the windows of the screen on top, printed, searched, tapped and drawn. */
class Screen(private val d: Device, private val out: PrintStream) {
    private val dialogFragments = IdentityHashMap<Dialog, String>()
    private var toastsSeen = 0

    /** The top activity's windows, bottom to top: its decor view, then its dialogs and popups. */
    fun windows(): List<View> {
        val act = d.topApp?.activity ?: return emptyList()
        // Windows without WindowManager params count as type 0 and sort first.
        fun type(w: View) = (w.layoutParams as? WindowManager.LayoutParams)?.type ?: 0
        // Keeps the top activity's own decor and any window whose owning activity is that one or
        // none (for example, an application context).
        return WindowManagerGlobal.getInstance().windowViews.filter { w ->
            w.visibility == View.VISIBLE && (if (type(w) == TYPE_BASE_APPLICATION) w === act.window.decorView
            else owner(dialogOf(w)?.context ?: w.context).let { it == null || it === act })
        }.sortedBy(::type)
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found. Null when the chain holds none.
     */
    private fun owner(c: Context?) = generateSequence(c) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity }

    fun dialogOf(root: View?): Dialog? = root?.let { r -> ShadowDialog.getShownDialogs().lastOrNull { it.window?.decorView === r } }

    fun print() {
        // Only the latest toast is printed, even when several were shown since the last print.
        ShadowToast.shownToastCount().let { if (it > toastsSeen) out.println("Toast: \"${ShadowToast.getTextOfLatestToast()}\""); toastsSeen = it }
        val top = d.stack.lastOrNull()
        val a = d.topApp?.activity
        if (a == null) out.println("== No app screen: the app has no activity (`launch` starts it) ==")
        else {
            // Cleared before frags() refills it, so dialogs from earlier prints keep no fragment
            // names.
            dialogFragments.clear()
            val frags = (a as? FragmentActivity)?.let { frags(it.supportFragmentManager) }.orEmpty()
            out.println("== ${a.javaClass.simpleName}${if (top?.ctl == null) " (under the system screen)" else ""} ==  ${a.javaClass.name}")
            if (frags.isNotEmpty()) out.println("fragments: ${frags.joinToString()}")
            for (w in windows()) {
                val dialog = dialogOf(w)
                out.println(when {
                    w === a.window.decorView -> "[activity]"
                    dialog != null -> "[dialog ${dialog.javaClass.simpleName}${dialogFragments[dialog]?.let { " of $it" } ?: ""}]"
                    else -> "[popup ${w.javaClass.simpleName}]"
                })
                dump(w, 1)
            }
        }
        if (top != null && top.ctl == null) out.println("On top: " + d.describe(top))
    }

    /** Visible fragments as Parent{Child, ...}; remembers which DialogFragment owns which dialog. */
    private fun frags(fm: FragmentManager): List<String> = fm.fragments
        .filter { it.isAdded && !it.isHidden && (it.isVisible || (it as? DialogFragment)?.dialog?.isShowing == true) }
        .map { f ->
            (f as? DialogFragment)?.dialog?.let { dialogFragments[it] = f.javaClass.simpleName }
            val kids = frags(f.childFragmentManager)
            f.javaClass.simpleName + if (kids.isEmpty()) "" else kids.joinToString(", ", "{", "}")
        }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val line = line(v)
        if (line != null) out.println("  ".repeat(depth) + line)
        // Children of an unprinted view stay at the parent's depth.
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), if (line != null) depth + 1 else depth)
    }

    /** One line for a view with an id (not the framework's bare ones) or a text; null for the others. */
    private fun line(v: View): String? {
        val id = idName(v)
        // Views with only a framework id (package byte 0x01, such as the android: ids inside stock
        // layouts) and no text are left out. Their children are still dumped.
        if (text(v).isEmpty() && (id == null || v.id ushr 24 == 1)) return null
        val tv = v as? TextView
        return listOfNotNull(
            id?.let { "#$it" }, v.javaClass.simpleName.ifEmpty { v.javaClass.name.substringAfterLast('.') },
            (v as? CompoundButton)?.let { if (it.isChecked) "[x]" else "[ ]" },
            when {
                // Checked before the TextView case because EditText is a TextView. This shows the
                // field even when it is empty.
                v is EditText -> "edit=\"${clip(v.text)}\"" + (v.hint?.let { " hint=\"${clip(it)}\"" } ?: "")
                !tv?.text.isNullOrEmpty() -> "\"${clip(tv!!.text)}\""
                v.contentDescription != null -> "desc=\"${clip(v.contentDescription)}\""
                else -> null
            },
            (v as? ProgressBar)?.takeIf { !it.isIndeterminate }?.let { "${it.progress}/${it.max}" },
            (v as? RecyclerView)?.let { "(${it.adapter?.itemCount ?: 0} items)" }, (v as? AdapterView<*>)?.let { "(${it.count} items)" },
            "(disabled)".takeIf { !v.isEnabled }, "*".takeIf { v.isClickable || v.hasOnClickListeners() },
        ).joinToString(" ")
    }

    /**
     * Newlines are escaped before measuring and count as two characters. Longer text becomes 77
     * characters plus "...", 80 in all.
     */
    private fun clip(s: CharSequence) = s.toString().replace("\n", "\\n").let { if (it.length > 80) it.take(77) + "..." else it }

    /**
     * Ids whose top byte is 0 come from View.generateViewId rather than resources and have no
     * entry name. Lookups that fail also give null.
     */
    fun idName(v: View): String? =
        if (v.id == View.NO_ID || v.id ushr 24 == 0) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun text(v: View): String = ((v as? TextView)?.text?.takeIf { it.isNotEmpty() }
        ?: (v as? EditText)?.hint ?: v.contentDescription ?: "").toString()

    fun label(v: View) = listOfNotNull(idName(v)?.let { "#$it" }, text(v).takeIf { it.isNotEmpty() }?.let { "\"${clip(it)}\"" })
        .ifEmpty { listOf(v.javaClass.simpleName) }.joinToString(" ")

    private fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** By id, else exact text, else text ignoring case, else text containing the query; "query#n" takes the n-th match. */
    fun find(query: String, only: (View) -> Boolean = { true }): View {
        // "Save#2" gives q="Save" and n=2. "#ok" has no digits, so it is the whole query.
        val m = Regex("(.+)#(\\d+)").matchEntire(query)
        val q = m?.groupValues?.get(1) ?: query
        val n = m?.groupValues?.get(2)?.toInt() ?: 1
        val wins = windows().reversed()
        if (wins.isEmpty()) throw Oops("No screen to search")
        // Touches reach windows down to the first modal one (a dialog blocks the activity under it).
        val modal = wins.indexOfFirst { ((it.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0) and (FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCH_MODAL) == 0 }
        // Includes the modal window itself. For windows [popup, dialog, activity] with the dialog
        // modal, only the popup and dialog are searched.
        val reach = if (modal < 0) wins else wins.take(modal + 1)
        val tests = listOf<(View) -> Boolean>({ idName(it) == q.removePrefix("#") }, { text(it) == q },
            { text(it).equals(q, true) }, { text(it).contains(q, true) })
        for (t in tests) {
            val hits = reach.flatMap(::views).filter { only(it) && t(it) }
            // n counts from 1, so "Save#0" always throws.
            if (hits.isNotEmpty()) return hits.getOrNull(n - 1) ?: throw Oops("Only ${hits.size} views match '$q'")
            // A match in a blocked window stops the search before looser tests run, so a weaker
            // match above the dialog cannot win.
            if (wins.drop(reach.size).flatMap(::views).any { only(it) && t(it) }) throw Oops("'$q' is under a dialog or popup: close that first")
        }
        throw Oops("No visible view matches '$q'")
    }

    /** performClick on the view or its first clickable parent; a ListView row as an item click; else a real touch. */
    fun tap(query: String): String {
        val v = find(query)
        var t = v
        while (!t.isClickable && !t.hasOnClickListeners()) {
            val p = t.parent
            if (p is AdapterView<*>) {
                val pos = p.getPositionForView(t)
                p.performItemClick(t, pos, p.getItemIdAtPosition(pos))
                return "row $pos of ${label(p)}"
            }
            // Stops at a RecyclerView, whose rows have no item-click path, and touches the
            // original view instead.
            if (p !is View || p is RecyclerView) return touch(v)
            t = p
        }
        // Only the clickable ancestor's enabled state is checked.
        if (!t.isEnabled) throw Oops("${label(t)} is disabled: nothing happens")
        t.performClick()
        return label(t)
    }

    /** Touch listeners (no click listener up to the list row): a down and an up event at the view's centre. */
    private fun touch(v: View): String {
        val xy = IntArray(2).also { v.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // Coordinates are in window space, matching getLocationInWindow, so the event goes to
            // the root view. Both events share one down time.
            v.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[0] + v.width / 2f, xy[1] + v.height / 2f, 0))
        return "${label(v)} (nothing clickable there: touched its centre)"
    }

    /** Drags a seek bar's thumb to pct percent of its track, as a finger would. */
    fun slide(query: String, pct: Int): String {
        val v = find(query) { it is SeekBar } as SeekBar
        // For width 500, padding 20 on each side and pct 50: 20 + 460 × 0.5 = 250, in the bar's
        // own coordinates.
        val x = v.paddingLeft + (v.width - v.paddingLeft - v.paddingRight) * pct / 100f
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP))
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, v.height / 2f, 0))
        // Progress is read back after the events, so it shows what the bar accepted.
        return "${label(v)} to ${v.progress}/${v.max}"
    }

    /** A picture of the windows on top, drawn by [draw]. */
    fun shot(path: String): String {
        if (windows().isEmpty()) throw Oops("No screen to draw")
        val dm = d.app.resources.displayMetrics
        val bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        // absoluteFile gives a relative path a parent, so mkdirs can create it.
        val file = File(path).absoluteFile.also { it.parentFile?.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return "$file (${bitmap.width}x${bitmap.height})"
    }

    /** Draws the windows bottom to top where the window manager would place them, dimming under dialogs. The phone draws a
     *  frame as time passes (`wait`, onto a recording canvas): what moves on in draw (a drawer's slide, scrollers) does. */
    fun draw(canvas: Canvas = d.app.resources.displayMetrics.let { Picture().beginRecording(it.widthPixels, it.heightPixels) }) {
        val screen = Rect(0, 0, canvas.width, canvas.height)
        val at = Rect()
        for (w in windows()) {
            val lp = w.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
            // Drawn over everything already painted and before this window. A dimAmount of 0.6
            // gives alpha 153.
            if (lp.flags and FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb((lp.dimAmount * 255).toInt(), 0, 0, 0))
            // Resolves START/END as left/right, then places the window by gravity and offset
            // within the screen.
            Gravity.apply(Gravity.getAbsoluteGravity(lp.gravity, View.LAYOUT_DIRECTION_LTR), w.width, w.height, screen, lp.x, lp.y, at)
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); w.draw(canvas); canvas.restore()
        }
    }
}
