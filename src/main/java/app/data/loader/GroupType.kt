/*
 * Group kinds, plus a kotlinx.serialization deserializer that reads a kind from a JSON string.
 */
package app.data.loader

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

internal enum class GroupType(val value: String) {

    Default("default"),

    Vod("ivod"),

    Ad("ad");

    /**
     * Decoding only, with no encoding; the descriptor marks the value as a primitive string.
     */
    companion object Builtin : DeserializationStrategy<GroupType> {
        /**
         * deserialize matches the string literals, not value, so changing a value does not change
         * parsing; "vod", lacking the i, decodes to Default.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.fentavio.peltedor.data.PeltedorGroupType", PrimitiveKind.STRING)

        // Unknown type names fall back to Default
        override fun deserialize(decoder: Decoder): GroupType = when (decoder.decodeString()) {
            "ivod" -> Vod
            "ad" -> Ad
            else -> Default
        }

    }
}
