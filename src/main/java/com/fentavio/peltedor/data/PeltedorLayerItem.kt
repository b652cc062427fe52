/*
 * Wraps one layer with its type tag, id, optional start and end times in milliseconds and a
 * template flag, and moves it between JSON, Parcel and in-memory copies. JSON decoding picks a
 * layer serializer from the "type" field and yields null for unknown types or non-JSON decoders.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale
import java.util.UUID

internal data class PeltedorLayerItem(
    val type: String,
    val layerId: String,
    val peltedorLayer: PeltedorLayer,
    val startTime: Long?,
    val endTime: Long?,
    val isTemplateLayer: Boolean
) : Parcelable {

    /**
     * Builds a new item around the layer's copy(); any layer class not listed returns null, so a
     * new layer type must be added here as well as in deserialize.
     */
    fun deepCopy(): PeltedorLayerItem? {
        val peltedorLayerCopy = when (peltedorLayer) {
            is PeltedorSwipeActionLayer -> { peltedorLayer.copy() }
            is ButtonLayer -> { peltedorLayer.copy() }
            is TextLayer -> { peltedorLayer.copy() }
            is PeltedorEmojiLayer -> { peltedorLayer.copy() }
            is PeltedorImageLayer -> { peltedorLayer.copy() }
            is PollLayer -> { peltedorLayer.copy() }
            is CountdownLayer -> { peltedorLayer.copy() }
            is QuizLayer -> { peltedorLayer.copy() }
            is RatingLayer -> { peltedorLayer.copy() }
            is ProductTagLayer -> { peltedorLayer.copy() }
            is VideoLayer -> { peltedorLayer.copy() }
            is PeltedorVodLayer -> { peltedorLayer.copy() }
            is AdLayer -> { peltedorLayer.copy() }
            else -> return null
        }

        return PeltedorLayerItem(type, layerId, peltedorLayerCopy, startTime, endTime, isTemplateLayer)
    }

    /**
     * Zero means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The layer is written with its class name (writeParcelable), so the CREATOR of its own class
     * reads it back; CREATOR below reads the fields in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(layerId)
        parcel.writeParcelable(peltedorLayer, flags)
        // writeValue tags null separately, so a missing time reads back as null rather than 0.
        parcel.writeValue(startTime)
        parcel.writeValue(endTime)
        // The flag travels as an int; any nonzero value reads back as true.
        parcel.writeInt(if (isTemplateLayer) 1 else 0)
    }

    @Serializer(forClass = PeltedorLayerItem::class)
    companion object PeltedorLayerItemSerializer : KSerializer<PeltedorLayerItem?> {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorLayerItem> = object : Parcelable.Creator<PeltedorLayerItem> {
            // Each !! throws if the parcel was not written by writeToParcel in this exact order.
            override fun createFromParcel(parcel: Parcel): PeltedorLayerItem = PeltedorLayerItem(
                type = parcel.readString()!!,
                layerId = parcel.readString()!!,
                peltedorLayer = parcel.readParcelable(PeltedorLayer::class.java.classLoader)!!,
                startTime = parcel.readValue(Long::class.java.classLoader) as Long?,
                endTime = parcel.readValue(Long::class.java.classLoader) as Long?,
                isTemplateLayer = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<PeltedorLayerItem?> = arrayOfNulls(size)
        }

        /**
         * Returns null instead of throwing when the decoder is not JSON or the type is missing or
         * unknown, which is why the serializer type is nullable.
         */
        override fun deserialize(decoder: Decoder): PeltedorLayerItem? {
            val jsonDecoder = decoder as? JsonDecoder ?: return null
            val jsonObject = jsonDecoder.decodeJsonElement().jsonObject
            val type = jsonObject["type"]?.jsonPrimitive?.content ?: return null
            // Only the key's presence counts: "placeholder": null still marks a template layer.
            val isTemplateLayer = jsonObject["placeholder"] != null
            // Without a uid a random uppercase UUID is assigned, so decoding the same JSON twice
            // gives different ids; Locale.ENGLISH keeps the casing independent of the device
            // locale.
            val layerId = jsonObject["uid"]?.jsonPrimitive?.content ?: UUID.randomUUID().toString().uppercase(Locale.ENGLISH)

            // Each type string selects one layer serializer that reads the whole object; an
            // unlisted type drops the item.
            val peltedorLayer = when (type) {
                "swipe" -> jsonDecoder.json.decodeFromJsonElement(PeltedorSwipeActionLayer.Serializer, jsonObject)
                "button" -> jsonDecoder.json.decodeFromJsonElement(ButtonLayer.Serializer, jsonObject)
                "text" -> jsonDecoder.json.decodeFromJsonElement(TextLayer.Serializer, jsonObject)
                "emoji" -> jsonDecoder.json.decodeFromJsonElement(PeltedorEmojiLayer.Serializer, jsonObject)
                "image" -> jsonDecoder.json.decodeFromJsonElement(PeltedorImageLayer.Serializer, jsonObject)
                "poll" -> jsonDecoder.json.decodeFromJsonElement(PollLayer.Serializer, jsonObject)
                "countdown" -> jsonDecoder.json.decodeFromJsonElement(CountdownLayer.Serializer, jsonObject)
                "quiz" -> jsonDecoder.json.decodeFromJsonElement(QuizLayer.Serializer, jsonObject)
                "rating" -> jsonDecoder.json.decodeFromJsonElement(RatingLayer.Serializer, jsonObject)
                "product_tag" -> jsonDecoder.json.decodeFromJsonElement(ProductTagLayer.Serializer, jsonObject)
                "video" -> jsonDecoder.json.decodeFromJsonElement(VideoLayer.Serializer, jsonObject)
                "ivod" -> jsonDecoder.json.decodeFromJsonElement(PeltedorVodLayer.Serializer, jsonObject)
                "ad" -> jsonDecoder.json.decodeFromJsonElement(AdLayer.Serializer, jsonObject)
                else -> return null
            }

            // JSON times are seconds, stored here as milliseconds: start_time 1.5 becomes 1.5 ×
            // 1000 = 1500.
            var startTime: Long? = null
            var endTime: Long? = null
            // A non-numeric value makes float throw and ends the block early, so a bad start_time
            // also leaves endTime null, while a bad end_time keeps the parsed startTime.
            try {
                startTime = (jsonObject["start_time"]?.jsonPrimitive?.float?.times(1000))?.toLong()
                endTime = (jsonObject["end_time"]?.jsonPrimitive?.float?.times(1000))?.toLong()
            } catch (e: Exception) {
                // Timing values that cannot be read are left as they are
            }

            return PeltedorLayerItem(type = type, layerId = layerId, peltedorLayer = peltedorLayer, startTime = startTime, endTime = endTime, isTemplateLayer = isTemplateLayer)
        }
    }
}
