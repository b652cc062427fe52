/*
 * A video layer with a fixed position and size (x, y, w, h), an optional video URL or path, an
 * optional thumbnail URL or path, and a rotation, which can be written as JSON or passed through
 * an Android Parcel. At construction it works out whether the video and the thumbnail come from a
 * URL or a path, preferring the URL. writeToParcel writes the constructor fields in their declared
 * order, and the companion creator reads them back in that same order. Serializer gives the
 * generated JSON serializer.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PeltedorVodLayer constructor(
    @SerialName("x")
    val x: Float,
    @SerialName("y")
    val y: Float,
    @SerialName("w")
    val w: Float,
    @SerialName("h")
    val h: Float,
    @SerialName("video_url")
    var videoUrl: String? = null,
    @SerialName("video_path")
    var videoPath: String? = null,
    @SerialName("thumbnail_url")
    var thumbnailUrl: String? = null,
    @SerialName("thumbnail_path")
    var thumbnailPath: String? = null,
    @SerialName("rotation")
    val rotation: Float = 0f
) : PeltedorLayer(), Parcelable {

    // Declared outside the constructor so equals, hashCode and toString leave it out
    val videoSource: VideoSourceType = if (videoUrl != null) {
        // The URL wins when both are set; for example, a URL together with a path gives VideoUrl.
        VideoSourceType.VideoUrl
    } else if (videoPath != null) {
        VideoSourceType.VideoPath
    } else {
        // With neither a URL nor a path, the source still reports VideoUrl.
        VideoSourceType.VideoUrl
    }

    /**
     * Same rule as videoSource, worked out once at construction, so assigning thumbnailUrl or
     * thumbnailPath later leaves this value as it was.
     */
    val thumbnailSource: ThumbnailSourceType = if (thumbnailUrl != null) {
        ThumbnailSourceType.ThumbnailUrl
    } else if (thumbnailPath != null) {
        ThumbnailSourceType.ThumbnailPath
    } else {
        ThumbnailSourceType.ThumbnailUrl
    }

    /**
     * The two source fields are not written; the creator calls the constructor, which works them
     * out again from the strings. writeString handles null, so unlike the float fields in the
     * emoji layer these need no presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeFloat(w)
        parcel.writeFloat(h)
        parcel.writeString(videoUrl)
        parcel.writeString(videoPath)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(thumbnailPath)
        parcel.writeFloat(rotation)
    }

    internal enum class VideoSourceType {
        VideoUrl,
        VideoPath
    }

    internal enum class ThumbnailSourceType {
        ThumbnailUrl,
        ThumbnailPath
    }

    companion object CREATOR : Parcelable.Creator<PeltedorVodLayer> {
        class VodLayerCreator : Parcelable.Creator<PeltedorVodLayer> {
            override fun createFromParcel(parcel: Parcel): PeltedorVodLayer {
                // The first four floats are x, y, w and h, followed by the four strings and then
                // rotation, matching the write order.
                return PeltedorVodLayer(
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readFloat(),
                )
            }

            override fun newArray(size: Int): Array<PeltedorVodLayer?> { return arrayOfNulls(size) }
        }

        /**
         * The nested creator keeps no state, so a new one on each call behaves the same.
         */
        override fun createFromParcel(parcel: Parcel): PeltedorVodLayer {
            return VodLayerCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<out PeltedorVodLayer?> {
            return VodLayerCreator().newArray(size)
        }

        /** Decoder PeltedorLayerItem uses for "ivod" layers. */
        val Serializer: KSerializer<PeltedorVodLayer>
            get() = serializer()
    }
}
