package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A button layer: its text opens the outlink (url) when tapped.
 * Position and size are percentages of the story area.
 */
@Serializable
internal data class ButtonLayer(
    @SerialName("button_text")
    var text: String,
    @SerialName("outlink")
    var url: String? = null,
    @SerialName("text_color")
    val textColor: PeltedorColor = PeltedorColor(Color.BLACK),
    @SerialName("bg_color")
    val backgroundColor: PeltedorColor = PeltedorColor(Color.WHITE),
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
     * The offsets are the plain x and y percentages, not x plus w.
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
        parcel.writeString(url)
        // Each color writes its own fields inline here, and PeltedorColor.CREATOR reads them back
        // at the same point in the sequence.
        textColor.writeToParcel(parcel, 0)
        backgroundColor.writeToParcel(parcel, 0)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeFloat(rotation)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonLayer> = object : Parcelable.Creator<ButtonLayer> {
            override fun createFromParcel(parcel: Parcel): ButtonLayer = ButtonLayer(
                text = parcel.readString()!!,
                url = parcel.readString(),
                textColor = PeltedorColor.CREATOR.createFromParcel(parcel),
                backgroundColor = PeltedorColor.CREATOR.createFromParcel(parcel),
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                w = parcel.readFloat(),
                h = parcel.readFloat(),
                rotation = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<ButtonLayer?> = arrayOfNulls(size)
        }

        /** Decoder PeltedorLayerItem uses for "button" layers. */
        val Serializer: KSerializer<ButtonLayer>
            get() = serializer()
    }
}
