package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A countdown to targetTime (epoch milliseconds).
 * Position and size are percentages of the story area.
 */
@Serializable
internal data class CountdownLayer(
    @SerialName("title")
    val title: String = "",
    @SerialName("target_time")
    val targetTime: Long = 0L,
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

    override val startOffset: Float?
        get() = x

    override val endOffset: Float?
        get() = y

    /**
     * Fields are written in constructor order; CREATOR reads them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Written as a long, so it must be read back with readLong, not readInt.
        parcel.writeLong(targetTime)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeFloat(rotation)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CountdownLayer> = object : Parcelable.Creator<CountdownLayer> {
            override fun createFromParcel(parcel: Parcel): CountdownLayer = CountdownLayer(
                title = parcel.readString()!!,
                targetTime = parcel.readLong(),
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                w = parcel.readFloat(),
                h = parcel.readFloat(),
                rotation = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<CountdownLayer?> = arrayOfNulls(size)
        }

        /** Decoder PeltedorLayerItem uses for "countdown" layers. */
        val Serializer: KSerializer<CountdownLayer>
            get() = serializer()
    }
}
