package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Media of a story: its layers (null entries are layers of a type this version does not know),
 * thumbnail and preview images, the media url and the creation time in epoch milliseconds.
 */
internal data class PeltedorMedia(
    var layers: List<PeltedorLayerItem?>? = null,
    val thumbnailUrl: String? = null,
    val previewUrl: String? = null,
    val url: String? = null,
    val createdAt: Long? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Layers go as a count (-1 for null) followed by each layer; the creator reads the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Local copy of the var, so the count and the loop see the same list.
        val layers = layers
        // -1 keeps null apart from empty. Null writes -1, an empty list writes 0, three layers
        // write 3 followed by three parcelables.
        dest.writeInt(layers?.size ?: -1)
        // writeParcelable writes a null entry as null, and it reads back as null.
        layers?.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(thumbnailUrl)
        dest.writeString(previewUrl)
        dest.writeString(url)
        // writeValue tags the type, so a null createdAt reads back as null rather than 0.
        dest.writeValue(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorMedia> = object : Parcelable.Creator<PeltedorMedia> {
            override fun createFromParcel(parcel: Parcel): PeltedorMedia {
                val count = parcel.readInt()
                // A negative count restores null; otherwise exactly count layers are read, in
                // write order.
                val layers = if (count < 0) null else List(count) {
                    // Uses this class loader so the layer's creator can be found.
                    parcel.readParcelable<PeltedorLayerItem>(PeltedorLayerItem::class.java.classLoader)
                }
                return PeltedorMedia(
                    layers = layers,
                    thumbnailUrl = parcel.readString(),
                    previewUrl = parcel.readString(),
                    url = parcel.readString(),
                    createdAt = parcel.readValue(Long::class.java.classLoader) as Long?
                )
            }

            override fun newArray(size: Int): Array<PeltedorMedia?> = arrayOfNulls(size)
        }
    }

    /**
     * Element indexes 0 to 4 are the ones used in serialize and deserialize; all are optional.
     */
    @OptIn(ExperimentalSerializationApi::class)
    object PeltedorMediaSerializer : KSerializer<PeltedorMedia> {
        /**
         * Gives the descriptor of the layers element; serialize and deserialize build their own
         * list serializer.
         */
        private val layerListSerializer = ListSerializer(PeltedorLayerItem.PeltedorLayerItemSerializer).nullable

        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorMedia") {
                // The names are the wire keys. The declaration order gives indexes 0 to 4, which
                // serialize and deserialize use; reordering needs all three changed.
                element("layers", layerListSerializer.descriptor, isOptional = true)
                element("thumbnail_url", String.serializer().nullable.descriptor, isOptional = true)
                element("preview_url", String.serializer().nullable.descriptor, isOptional = true)
                element("url", String.serializer().nullable.descriptor, isOptional = true)
                element("created_at", Long.serializer().nullable.descriptor, isOptional = true)
            }

        override fun serialize(encoder: Encoder, value: PeltedorMedia) {
            encoder.encodeStructure(descriptor) {
                encodeNullableSerializableElement(descriptor, 0, ListSerializer(PeltedorLayerItem.PeltedorLayerItemSerializer), value.layers)
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.thumbnailUrl)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.previewUrl)
                encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.url)
                encodeNullableSerializableElement(descriptor, 4, Long.serializer(), value.createdAt)
            }
        }

        override fun deserialize(decoder: Decoder): PeltedorMedia = decoder.decodeStructure(descriptor) {
            // All elements are optional, so a key missing from the input leaves its field null.
            var layers: List<PeltedorLayerItem?>? = null
            var thumbnailUrl: String? = null
            var previewUrl: String? = null
            var url: String? = null
            var createdAt: Long? = null
            // Elements are decoded in the order the input gives them, not index order.
            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> layers = decodeNullableSerializableElement(descriptor, 0, ListSerializer(PeltedorLayerItem.PeltedorLayerItemSerializer), layers)
                    1 -> thumbnailUrl = decodeNullableSerializableElement(descriptor, 1, String.serializer(), thumbnailUrl)
                    2 -> previewUrl = decodeNullableSerializableElement(descriptor, 2, String.serializer(), previewUrl)
                    3 -> url = decodeNullableSerializableElement(descriptor, 3, String.serializer(), url)
                    4 -> createdAt = decodeNullableSerializableElement(descriptor, 4, Long.serializer(), createdAt)
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
            // Positional arguments follow the constructor order: layers, thumbnail, preview, url,
            // createdAt.
            PeltedorMedia(layers, thumbnailUrl, previewUrl, url, createdAt)
        }
    }
}
