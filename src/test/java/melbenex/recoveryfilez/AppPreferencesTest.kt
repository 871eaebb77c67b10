/*
 * Checks that toggled paths are kept by AppPreferences: after adding a.mp3 and b.mp3 and removing
 * a.mp3, a new instance on the same Robolectric application sees only b.mp3 as new, while
 * arrayMyFiles still lists both in the order added.
 */
package melbenex.recoveryfilez

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun newCreatedFilesAreStoredAsListsAndJoinMyFiles() {
        val preferences = AppPreferences(context)
        preferences.toggleNewCreatedFile("/music/a.mp3", true)
        preferences.toggleNewCreatedFile("/music/b.mp3", true)
        preferences.toggleNewCreatedFile("/music/a.mp3", false)

        // Reading through a second instance checks that the values outlast the object that wrote
        // them.
        val reopened = AppPreferences(context)
        assertEquals(listOf("/music/b.mp3"), reopened.arrayNewCreatedFile)
        // a.mp3 stays in arrayMyFiles even though it was toggled off in the new-file list.
        assertEquals(listOf("/music/a.mp3", "/music/b.mp3"), reopened.arrayMyFiles)

        reopened.toggleNewCreatedFile("/music/b.mp3", false)
        assertEquals(emptyList<String>(), AppPreferences(context).arrayNewCreatedFile)

        // Toggling an empty path on must not bring back b.mp3, which was removed above.
        reopened.toggleNewCreatedFile("", true)
        assertFalse("/music/b.mp3" in AppPreferences(context).arrayNewCreatedFile)
    }
}
