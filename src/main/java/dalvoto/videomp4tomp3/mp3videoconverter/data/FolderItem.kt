/*
 * Holds one media folder as a Parcelable value: its path, display name, thumbnail and item count.
 * Its identity is the path alone, so two entries for the same folder compare equal even when their
 * names, thumbnails or counts differ.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

data class FolderItem(
    val folderPath: String,
    val folderName: String,
    val thumbNail: String,
    var quantity: Int,
): Parcelable{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, not a subclass, so equality stays symmetric.
        if (other == null || FolderItem::class.java != other::class.java) return false
        val otherItem = other as FolderItem
        return folderPath == otherItem.folderPath
    }

    override fun hashCode(): Int {
        // Hashes only folderPath, matching equals, so hash-based sets keep one entry per folder
        // path.
        return Objects.hash(folderPath)
    }

    /**
     * Reads must follow writeToParcel's order: three strings, then the count.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(folderPath)
        parcel.writeString(folderName)
        parcel.writeString(thumbNail)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FolderItem> {
        override fun createFromParcel(parcel: Parcel): FolderItem {
            return FolderItem(parcel)
        }

        override fun newArray(size: Int): Array<FolderItem?> {
            return arrayOfNulls(size)
        }
    }
}
