/*
 * Groups stateless helpers used across the app: accent-insensitive text matching built on a
 * per-character accent replacement, summing dimension resources, deleting a file through the media
 * store, reading the display size, file name and leading-digit checks, and a short vibration. The
 * functions share no state, and each reads only its arguments and the passed Context.
 */
package app.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.view.WindowManager
import java.io.File
import java.util.regex.Pattern

object AppUtils {

    /**
     * True when query occurs anywhere in text after both are stripped of Vietnamese accents
     * and case is ignored; an empty query always matches.
     */
    fun containsIgnoreAccents(text: String, query: String): Boolean {
        val strWithoutAccents = removeAccents(text)
        // Quoting the stripped query makes regex symbols in it match literally, so a query "a.b"
        // finds only that text and not "axb".
        val pattern =
            Pattern.compile(Pattern.quote(removeAccents(query)), Pattern.CASE_INSENSITIVE)
        return pattern.matcher(strWithoutAccents).find()
    }

    /**
     * Each dimension is truncated to an Int before adding, so two values of 10.6px sum to 20, not
     * 21; with no arguments the result is 0.
     */
    fun totalDimension(context: Context, vararg dimens: Int): Int {
        var sum = 0
        for (i in dimens) {
            sum += context.resources.getDimension(i).toInt()
        }
        return sum
    }

    // Replaces Vietnamese accented letters with their plain Latin base letter
    fun removeAccents(s: String): String {
        var newStr = s
        if (s.isNotEmpty()) {
            val c = s.toCharArray()
            // The first time an accented letter is met, all its occurrences in the whole string
            // are replaced, so its later occurrences change nothing further.
            for (i in c.indices) {
                val d: String = c[i].toString()
                if ("áàạãảăắằẵặẳâầấẩậẫ".contains(d)) {
                    // Only letters from these sets reach the regex, and none is a regex symbol, so
                    // each replace swaps just that letter.
                    newStr = newStr.replace(d.toRegex(), "a")
                } else if ("ÁÀẠÃẢĂẮẰẴẶẲÂẦẤẨẬẪ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "A")
                } else if ("đ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "d")
                } else if ("Đ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "D")
                } else if ("éẹèẽẻêếềệễể".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "e")
                } else if ("ÉẸÈẼẺÊẾỀỆỄỂ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "E")
                } else if ("íìịĩỉ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "i")
                } else if ("ÍÌỊĨỈ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "I")
                } else if ("óòọõỏôốồộỗổơớờởợỡ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "o")
                } else if ("ÓÒỌÕỎÔỐỒỘỖỔƠỚỜỞỢỠ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "O")
                } else if ("úùụũủưứừựữử".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "u")
                } else if ("ÚÙỤŨỦƯỨỪỰỮỬ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "U")
                } else if ("ýỷỳỹỵ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "y")
                } else if ("ÝỶỲỸỴ".contains(d)) {
                    newStr = newStr.replace(d.toRegex(), "Y")
                }
            }
        }
        return newStr
    }

    /**
     * Removes the media store row whose DATA column equals the absolute path, trying once more if
     * the file is still on disk; the result depends only on whether the file is gone, not on the
     * delete counts.
     */
    fun deleteMediaFile(context: Context, file: File): Boolean {
        val arg = arrayOf(file.absolutePath)
        val resolver = context.contentResolver
        val filesUri = MediaStore.Files.getContentUri("external")
        resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", arg)
        if (file.exists()) {
            resolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", arg)
        }
        return !file.exists()
    }

    fun getScreenSize(context: Context): Point {
        val point = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getSize(point)
        return point
    }

    fun isValidFileName(text: String): Boolean {
        // A name holding any one of these characters is rejected; an empty name passes.
        val listChar = "#,%*\\/:?<>|\""
        for (i in text.indices) {
            if (listChar.contains("${text[i]}")) {
                return false
            }
        }
        return true
    }

    fun startsWithDigit(str: String): Boolean {
        return try {
            // An empty string gives false before index 0 is read.
            str.isNotEmpty() && Character.isDigit(str[0])
        } catch (ignored: StringIndexOutOfBoundsException) {
            false
        }
    }

    @Suppress("DEPRECATION")
    fun vibrate(context: Context) {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and above use a VibrationEffect and older releases use the millisecond overload;
        // both vibrate for 100 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            v.vibrate(100)
        }
    }
}
