package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A text layer.
 * Position and size are percentages of the story area.
 */
@Serializable
internal data class TextLayer(
    @SerialName("text")
    var text: String,
    @SerialName("text_color")
    val textColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("bg_color")
    val backgroundColor: PeltedorColor? = null,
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
     * The start offset is x and the end offset is y, both percentages of the story area.
     */
    override val startOffset: Float?
        get() = x

    override val endOffset: Float?
        get() = y

    /**
     * Fields are written in constructor order; CREATOR reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The colour is written inline without a class name, so CREATOR reads it through
        // PeltedorColor.CREATOR directly, not readParcelable.
        textColor.writeToParcel(parcel, 0)
        // A 1/0 flag tells CREATOR whether a background colour follows. Without it, a null colour
        // would shift every later read.
        parcel.writeInt(if (backgroundColor != null) 1 else 0)
        backgroundColor?.writeToParcel(parcel, 0)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeFloat(rotation)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextLayer> = object : Parcelable.Creator<TextLayer> {
            // Reads follow the write order: the text, the text colour, the flag, then the optional
            // colour and the floats.
            override fun createFromParcel(parcel: Parcel): TextLayer = TextLayer(
                text = parcel.readString()!!,
                textColor = PeltedorColor.CREATOR.createFromParcel(parcel),
                backgroundColor = if (parcel.readInt() != 0) PeltedorColor.CREATOR.createFromParcel(parcel) else null,
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                w = parcel.readFloat(),
                h = parcel.readFloat(),
                rotation = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<TextLayer?> = arrayOfNulls(size)
        }

        /** Decoder PeltedorLayerItem uses for "text" layers. */
        val Serializer: KSerializer<TextLayer>
            get() = serializer()
    }
}
