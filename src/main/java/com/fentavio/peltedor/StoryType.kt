package com.fentavio.peltedor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Media type of a story; value holds the wire string.
 */
enum class StoryType(internal val value: String) {
    Unknown("unknown"),
    Image("image"),
    Video("video"),
    /**
     * The wire string is "ivod", not "vod"; lookup compares value, never the enum name.
     */
    Vod("ivod"),
    Ad("ad");

    /**
     * Reads and writes the wire string; a type this version does not know reads as Unknown.
     */
    internal object StoryTypeDeserializer : KSerializer<StoryType> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("com.fentavio.peltedor.StoryType", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): StoryType {
            val value = decoder.decodeString()
            // An unmatched string, including one in another letter case, reads as Unknown instead
            // of failing the whole decode.
            return values().firstOrNull { it.value == value } ?: Unknown
        }

        override fun serialize(encoder: Encoder, value: StoryType) {
            // Unknown is written back as "unknown", so the original string does not survive a
            // round trip.
            encoder.encodeString(value.value)
        }
    }
}
