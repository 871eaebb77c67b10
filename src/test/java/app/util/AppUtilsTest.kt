/*
 * Checks containsIgnoreAccents. Accented and upper-case letters match plain lower-case ones, an
 * empty query matches any name, and a dot matches only a dot.
 */
package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppUtilsTest {
    @Test
    fun searchIgnoresAccentsAndCaseAndTakesTextLiterally() {
        assertTrue(AppUtils.containsIgnoreAccents("Bài Hát Mới.mp3", "bai hat"))
        assertTrue(AppUtils.containsIgnoreAccents("song.mp3", ""))
        assertFalse(AppUtils.containsIgnoreAccents("song-mp3", "g.m"))
    }
}
