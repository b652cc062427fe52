package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Base component that carries no data; both offsets default to null for subclasses to override.
 */
@Serializable
internal open class StoryComponent2() : Parcelable {

    open val startOffset: Float?
        get() = null

    open val endOffset: Float?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only a presence marker of 1; the creator reads it to decide between a new instance
     * and null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class StoryComponentCreator : Parcelable.Creator<StoryComponent2> {
        override fun createFromParcel(parcel: Parcel): StoryComponent2? {
            return if (parcel.readInt() != 0) StoryComponent2() else null
        }

        override fun newArray(size: Int): Array<StoryComponent2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryComponent2> = StoryComponentCreator()
    }
}
