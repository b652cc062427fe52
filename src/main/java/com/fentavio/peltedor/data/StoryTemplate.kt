package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Marks a group as a template: PeltedorRepository.mergeStories makes up to count personalised
 * copies of its first story, one per row of the user template data.
 */
@Serializable
internal data class StoryTemplate(
    @SerialName("id")
    val id: String,
    @SerialName("count")
    val count: Int = UNLIMITED
) : Parcelable {

    /**
     * The parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // count is written as it is, so UNLIMITED (Int.MAX_VALUE) comes back unchanged.
        parcel.writeInt(count)
    }

    companion object {
        /** Without a count every row of the template data gets a copy. */
        const val UNLIMITED = Int.MAX_VALUE

        @JvmField
        val CREATOR: Parcelable.Creator<StoryTemplate> = object : Parcelable.Creator<StoryTemplate> {
            // id is non-null when written, which the !! relies on.
            override fun createFromParcel(parcel: Parcel): StoryTemplate =
                StoryTemplate(parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int): Array<StoryTemplate?> = arrayOfNulls(size)
        }

        /** Decoder of the "template" element of a group. */
        val StoryTemplateSerializer: KSerializer<StoryTemplate>
            get() = serializer()
    }
}
