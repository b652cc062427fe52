/*
 * A drawable layer that holds a list of emoji codes, a background colour, an optional custom
 * payload, an optional x/y position and a rotation, and can travel either as JSON under the given
 * serial names or through an Android Parcel. writeToParcel and createFromParcel must handle the
 * fields in the same fixed order, and the nullable x and y each carry an int presence flag ahead
 * of their value. The companion object is the Parcel creator and hands each call to a nested
 * EmojiLayerCreator.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PeltedorEmojiLayer(
    @SerialName("emoji_codes")
    val emojiCodes: List<String>,
    @SerialName("background_color")
    val backgroundColor: PeltedorColor = PeltedorColor(Color.WHITE),
    @SerialName("custom_payload")
    val customPayload: String? = null,
    @SerialName("x")
    val x: Float? = null,
    @SerialName("y")
    val y: Float? = null,
    @SerialName("rotation")
    val rotation: Float = 0f
) : PeltedorLayer(), Parcelable {

    /**
     * Reports x as the base layer's start offset, so it is null whenever no x was given.
     */
    override val startOffset: Float?
        get() = x

    override val endOffset: Float?
        get() = y

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(emojiCodes)
        // The colour writes its own fields inline, and PeltedorColor.CREATOR reads them back at the
        // same position.
        backgroundColor.writeToParcel(parcel,0)
        parcel.writeString(customPayload)
        // The presence flag is 1 followed by the float, or 0 alone; for x=null and y=2.5 the
        // parcel gets 0, then 1, 2.5.
        if (x != null) {
            parcel.writeInt(1)
            parcel.writeFloat(x)
        } else {
            parcel.writeInt(0)
        }
        if (y != null) {
            parcel.writeInt(1)
            parcel.writeFloat(y)
        } else {
            parcel.writeInt(0)
        }
        // Rotation is never null, so it goes last with no flag; any new field needs its read added
        // at the same spot in createFromParcel.
        parcel.writeFloat(rotation)
    }

    internal companion object CREATOR : Parcelable.Creator<PeltedorEmojiLayer> {
        class EmojiLayerCreator : Parcelable.Creator<PeltedorEmojiLayer> {
            override fun createFromParcel(parcel: Parcel): PeltedorEmojiLayer {
                // Kotlin evaluates these arguments left to right, so the reads follow the write
                // order, and a float is only read after a non-zero flag.
                return PeltedorEmojiLayer(
                    parcel.createStringArrayList(),
                    PeltedorColor.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readFloat() else null,
                    if (parcel.readInt() != 0) parcel.readFloat() else null,
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<PeltedorEmojiLayer?> { return arrayOfNulls(size) }
        }

        /**
         * The nested creator keeps no state, so building a new one on each call gives the same
         * result.
         */
        override fun createFromParcel(parcel: Parcel): PeltedorEmojiLayer {
            return EmojiLayerCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<out PeltedorEmojiLayer?> {
            return EmojiLayerCreator().newArray(size)
        }

        /** Decoder PeltedorLayerItem uses for "emoji" layers. */
        val Serializer: KSerializer<PeltedorEmojiLayer>
            get() = serializer()
    }
}
