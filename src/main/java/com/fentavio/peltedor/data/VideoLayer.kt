package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A video playing inside the story.
 * Position and size are percentages of the story area.
 */
@Serializable
internal data class VideoLayer(
    @SerialName("video_url")
    val videoUrl: String? = null,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null,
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
        // Both URLs may be null. writeString accepts null and readString returns it, so CREATOR
        // uses no !! for them.
        parcel.writeString(videoUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeFloat(rotation)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoLayer> = object : Parcelable.Creator<VideoLayer> {
            // Reads follow the write order: the two URLs first, then the five floats.
            override fun createFromParcel(parcel: Parcel): VideoLayer = VideoLayer(
                videoUrl = parcel.readString(),
                thumbnailUrl = parcel.readString(),
                x = parcel.readFloat(),
                y = parcel.readFloat(),
                w = parcel.readFloat(),
                h = parcel.readFloat(),
                rotation = parcel.readFloat()
            )

            override fun newArray(size: Int): Array<VideoLayer?> = arrayOfNulls(size)
        }

        /** Decoder PeltedorLayerItem uses for "video" layers. */
        val Serializer: KSerializer<VideoLayer>
            get() = serializer()
    }
}
