package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A poll: a question and the options the user votes for.
 * Position and size are percentages of the story area.
 */
@Serializable
internal data class PollLayer(
    @SerialName("title")
    val title: String = "",
    @SerialName("options")
    val options: List<String> = emptyList(),
    @SerialName("x")
    val x: Float = 0f,
    @SerialName("y")
    val y: Float = 0f,
    @SerialName("w")
    val w: Float = 100f,
    @SerialName("h")
    val h: Float = 100f,
    @SerialName("rotation")
    val rotation: Float = 0f
) : PeltedorLayer() {

    /**
     * PeltedorLayer's offsets come from the position: the start offset is x and the end offset is
     * y, both percentages.
     */
    override val startOffset: Float?
        get() = x

    override val endOffset: Float?
        get() = y

    /**
     * Fields are written in constructor order; CREATOR reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The list is written with a length, so createStringArrayList returns it non-null;
        // CREATOR's !! relies on that.
        parcel.writeStringList(options)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeFloat(rotation)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollLayer> = object : Parcelable.Creator<PollLayer> {
            // Reads must follow the write order exactly, or each value lands in the wrong field.
            override fun createFromParcel(parcel: Parcel): PollLayer = PollLayer(
                title = parcel.readString()!!,
                options = parcel.createStringArrayList()!!,
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                w = parcel.readFloat(),
                h = parcel.readFloat(),
                rotation = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<PollLayer?> = arrayOfNulls(size)
        }

        /** Decoder PeltedorLayerItem uses for "poll" layers. */
        val Serializer: KSerializer<PollLayer>
            get() = serializer()
    }
}
