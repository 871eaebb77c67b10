/*
 * Holds one audio or video entry as a Parcelable value that is passed to dialogs and menus. It
 * carries file data and UI state: checked, playing, editable and conversion status. Equality uses
 * id, path and checked state, while hashing uses id only.
 */
package dalvoto.videomp4tomp3.mp3videoconverter.data

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

/**
 * Every field has a default, so MediaItem() yields empty strings, size 0, all flags false and
 * convertStatus "convert_done".
 */
data class MediaItem(
    val id: String = "",
    var path: String = "",
    var title: String = "",
    val duration: String = "",
    var internalContentUri:String = "",
    val thumbNail: String = "",
    val size: Long = 0,
    var mediaName: String = "",
    var isChecked: Boolean = false,
    var isPlayingView: Boolean = false,
    val isEditable: Boolean = false,
    var convertStatus: String = "convert_done",
    // Whether the folder the song was found in has no .nomedia file.
    val noMediaAbsent: Boolean = false
) : Parcelable {
    /**
     * Title, status and the other fields are ignored. An item and a copy differing only in
     * isChecked are unequal, while two items with equal id, path and checked state are equal even
     * if their titles differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || MediaItem::class.java != other::class.java) return false
        other as MediaItem
        if (this.id != other.id) return false
        if (this.isChecked != other.isChecked) return false
        if (this.path != other.path) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashing on id alone stays consistent with equals, since equal items always share an id.
        // Checked and unchecked copies of one item therefore hash alike.
        return Objects.hash(id)
    }

    /**
     * Booleans come back from ints, and any non-zero value reads as true. The read order must
     * mirror writeToParcel exactly: eight values, then three flags, then convertStatus and the
     * no-media flag.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt() != 0,
    ) {
    }

    /**
     * Writes in the exact order the Parcel constructor reads. Each Boolean goes out as 1 or 0, so
     * a round trip restores every flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(path)
        parcel.writeString(title)
        parcel.writeString(duration)
        parcel.writeString(internalContentUri)
        parcel.writeString(thumbNail)
        parcel.writeLong(size)
        parcel.writeString(mediaName)
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeInt(if (isPlayingView) 1 else 0)
        parcel.writeInt(if (isEditable) 1 else 0)
        parcel.writeString(convertStatus)
        parcel.writeInt(if (noMediaAbsent) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            return MediaItem(parcel)
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
