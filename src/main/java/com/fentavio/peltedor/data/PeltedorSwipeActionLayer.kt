/*
 * Carries one swipe action's button text, text and icon colors, optional outlink and bold/italic
 * flags, decoded from JSON by kotlinx.serialization under the snake_case keys and passed between
 * components as a Parcelable. Both colors default to white when absent. writeToParcel and CREATOR
 * must stay in step, because the parcel holds the fields by position only.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties of a swipe action layer: button text, colors, outlink and text style.
 */
@Serializable
internal data class PeltedorSwipeActionLayer(
    @SerialName("button_text")
    var buttonText: String,
    @SerialName("text_color")
    val textColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("icon_color")
    val iconColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("outlink")
    var actionUrl: String? = null,
    @SerialName("is_bold")
    val isBold: Boolean = false,
    @SerialName("is_italic")
    val isItalic: Boolean = false
) : PeltedorLayer() {

    /**
     * Writes the fields in the fixed order that createFromParcel reads them back. Both colors use
     * PeltedorColor's own parcel format.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buttonText)
        textColor.writeToParcel(parcel, 0)
        iconColor.writeToParcel(parcel, 0)
        // writeString accepts null, so an absent outlink comes back as null.
        parcel.writeString(actionUrl)
        parcel.writeInt(if (isBold) { 1 } else { 0 })
        parcel.writeInt(if (isItalic) { 1 } else { 0 })
    }

    internal companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorSwipeActionLayer> = object : Parcelable.Creator<PeltedorSwipeActionLayer> {

            // Reads the fields in the same order they were written, so reordering either side
            // shifts every later field. The !! holds because buttonText is written non-null.
            override fun createFromParcel(parcel: Parcel): PeltedorSwipeActionLayer {
                return PeltedorSwipeActionLayer(
                    buttonText = parcel.readString()!!,
                    textColor =  PeltedorColor.CREATOR.createFromParcel(parcel),
                    iconColor =  PeltedorColor.CREATOR.createFromParcel(parcel),
                    actionUrl = parcel.readString(),
                    isBold = parcel.readInt() != 0,
                    isItalic = parcel.readInt() != 0
                )
            }

            // Returns a sized array of nulls for the parcel framework to fill.
            override fun newArray(size: Int): Array<PeltedorSwipeActionLayer?> {
                return arrayOfNulls(size)
            }
        }

        /** Decoder PeltedorLayerItem uses for "swipe" layers. */
        val Serializer: KSerializer<PeltedorSwipeActionLayer>
            get() = serializer()
    }
}
