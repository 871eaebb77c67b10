/*
 * Tests the "my files" screen. openMyFiles makes two tones in the app's output folder, marks each
 * one with toggleNewCreatedFile, starts the app and navigates to the screen. It then stores that
 * screen in a lateinit field, so it must run before menu or dialogView, which both read that
 * field. menu finds a laid-out row by its title, opens the row's options dialog and taps one
 * label. The long test chains share, ringtone, rename and delete on the same two files, so each
 * step depends on the state left by the step before.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.features.main.main

import android.app.AppOpsManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dalvoto.videomp4tomp3.mp3videoconverter.R
import dalvoto.videomp4tomp3.mp3videoconverter.dialog.MenuSelectRowDialog
import dalvoto.videomp4tomp3.mp3videoconverter.features.main.main.list.CreatedFilesFragment
import melbenex.recoveryfilez.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreatedFilesTest {
    private val app = ConvertTestApp()
    /**
     * This is a getter, so each use fetches the current application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var screen: CreatedFilesFragment

    /** Two MP3s the app made (in its output folder and its my-files list) → home → my files. */
    private fun openMyFiles(): List<File> {
        val files = listOf("one", "two").map { name ->
            app.makeAudio("Music/ConvertVideoToAudio/$name.mp3", 2).also { AppPreferences(context).toggleNewCreatedFile(it.path, true) }
        }
        app.start()
        app.host.getViewModel().navigate(MainNavigationEvent.OpenCreatedFiles.INSTANCE)
        // This wait gives up quietly after 50 steps, so the tests assert the count themselves.
        app.idleUntil(50) { rows()?.adapter?.itemCount == 2 }
        screen = app.host.childFragmentManager.fragments.filterIsInstance<CreatedFilesFragment>().single()
        return files
    }

    private fun rows(): RecyclerView? = app.activity.findViewById(R.id.rcl_song)

    /** The row menu of the file titled [title] → the label [label]. */
    private fun menu(title: String, label: Int) {
        val list = rows()!!
        // Only rows that are laid out are searched; both rows fit on screen, so either title is
        // found.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_title).text == title }
        row.findViewById<View>(R.id.img_options_button).performClick()
        app.idle(2)
        val menu = screen.childFragmentManager.fragments.filterIsInstance<MenuSelectRowDialog>().single()
        menu.requireView().findViewById<View>(label).performClick()
        app.idle(6)
    }

    /** A view of the dialog on top of my files. */
    private fun <T : View> dialogView(id: Int): T = screen.childFragmentManager.fragments.last().requireView().findViewById(id)

    @Test
    fun theListShowsTheFilesMadeAndSearchNarrowsIt() {
        openMyFiles()
        assertEquals(2, rows()!!.adapter!!.itemCount)
        app.activity.findViewById<EditText>(R.id.edt_search).setText("two")
        app.idle(6)
        assertEquals(1, rows()!!.adapter!!.itemCount)
    }

    @Test
    fun eachMenuLabelDoesItsOwnJob() {
        val (one, two) = openMyFiles()

        menu("two", R.id.share)
        val chooser = shadowOf(context).nextStartedActivity
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is shared as a content Uri under the package name plus ".provider", not as a
        // file path.
        assertEquals("${context.packageName}.provider", shared.authority)

        // Allowing the write-settings app op lets the ringtone item change the system default.
        context.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        menu("two", R.id.lbl_default_ringtone)
        val set = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
        // The _data column of the new default ringtone must lead back to the path of "two".
        assertEquals(two.path, context.contentResolver.query(set, arrayOf("_data"), null, null, null)!!.use { it.moveToFirst(); it.getString(0) })
        dialogView<View>(R.id.cancel_change_ringtone).performClick() // undo
        // Cancelling restores a default that differs from the Uri set just before.
        assertNotEquals(set, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE))

        menu("one", R.id.lbl_rename)
        // "two" already exists in the folder, so the rename appends "(1)" rather than overwriting
        // it.
        dialogView<EditText>(R.id.name).setText("two") // taken: the file becomes "two(1)"
        dialogView<View>(R.id.save_rename).performClick()
        app.idle(6)
        assertFalse(one.exists())
        val renamed = File(one.parentFile, "two(1).mp3")
        assertTrue(renamed.exists())
        app.activity.findViewById<EditText>(R.id.edt_search).setText("(1)") // the search reads the new name
        app.idle(6)
        // Only the renamed row matches "(1)", which shows the list was rebuilt from the new name.
        assertEquals(1, rows()!!.adapter!!.itemCount)

        menu("two(1)", R.id.delete) // still the app's own file: its own dialog deletes it
        // The delete dialog shows the title without its ".mp3" extension.
        assertEquals("two(1)", dialogView<TextView>(R.id.lbl_song_name).text.toString())
        dialogView<View>(R.id.btn_delete).performClick()
        app.idle(6)
        assertFalse(renamed.exists())
    }
}
