/*
 * Holds one story entry (its media, timing and per-viewer playback state) and converts it between
 * three forms: JSON through the hand-written PeltedorItemSerializer, an Android Parcel through
 * PeltedorItemCreator, and the Story type through toStory. Every path builds the item through the
 * secondary constructor, so endTime is always first derived from endDate and can then be
 * overwritten only by a decoded JSON value. The JSON form carries all twelve fields, while the
 * Parcel form, copy, equals and hashCode cover only the eight constructor fields, with copy also
 * carrying currentTime and hasSeen.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryMedia
import com.fentavio.peltedor.StoryType
import com.fentavio.peltedor.util.dateFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PeltedorItem.PeltedorItemSerializer::class)
internal class PeltedorItem : Parcelable {

    @SerialName("story_id")
    var storyId: Int
    @SerialName("media")
    val media: PeltedorMedia
    @SerialName("duration")
    var duration: Long
    @SerialName("title")
    var title: String
    @SerialName("order")
    var order: Int
    @SerialName("type")
    val type: StoryType
    /**
     * Kept only as the raw string: it is parsed once in the constructor into endTime, and
     * otherwise only compared, parcelled and serialized.
     */
    @SerialName("end_date")
    private val endDate: String?
    @SerialName("is_sharable")
    internal val isSharable: Boolean?
    @SerialName("currentTime")
    var currentTime: Long = 0L
    /**
     * Only the JSON form keeps this value; copy and a Parcel round trip both leave it at 0.
     */
    @SerialName("sessionTime")
    var sessionTime: Long = 0L
    /**
     * Survives copy and becomes Story.seen in toStory, but a Parcel round trip resets it to false.
     */
    @SerialName("hasSeen")
    var hasSeen: Boolean = false
    /**
     * Null whenever endDate is null, unless a decoded JSON endTime replaced the derived value.
     */
    @SerialName("endTime")
    var endTime: Long? = null

    constructor(storyId: Int, media: PeltedorMedia, duration: Long, title: String, order: Int, type: StoryType, endDate: String?, isSharable: Boolean?) {
        this.storyId = storyId
        this.media = media
        this.duration = duration
        this.title = title
        this.order = order
        this.type = type
        this.endDate = endDate
        this.isSharable = isSharable
        // The time value of the parsed endDate; a Parcel round trip or copy reruns this, so
        // endTime is always rebuilt from endDate there and never copied.
        this.endTime = endDate?.let { dateFormat().parse(it)?.time }
    }

    /**
     * The media layers are new objects, so changing a layer in the copy does not reach the
     * original; sessionTime falls back to 0, and endTime is derived again from endDate, which
     * discards any different value that came from JSON.
     */
    fun copy() : PeltedorItem {
        // Each layer is copied as well
        val mediaLayers = ArrayList(media.layers?.map { it?.deepCopy() } ?: listOf())
        // Media is rebuilt from only layers, thumbnailUrl and previewUrl.
        val copiedPeltedorItem =
            PeltedorItem(
                storyId = storyId,
                media = PeltedorMedia(
                    layers = mediaLayers,
                    thumbnailUrl = media.thumbnailUrl,
                    previewUrl = media.previewUrl
                ),
                duration = duration,
                title = title,
                order = order,
                type = type,
                endDate = endDate,
                isSharable = isSharable
            )
        // Playback position and seen state are carried over
        copiedPeltedorItem.currentTime = currentTime
        copiedPeltedorItem.hasSeen = hasSeen
        return copiedPeltedorItem
    }

    /**
     * Each interactive URL comes from a swipe layer's actionUrl or, failing that, a button layer's
     * url; null layers, other layer kinds and null URLs are dropped. For example, layers
     * [swipe("a"), text, button(null)] give ["a"], while a null layers list gives null rather than
     * an empty list.
     */
    fun toStory(): Story {
        return Story(
            story_id = storyId,
            title = title,
            order = order,
            seen = hasSeen,
            story_media = StoryMedia(
                type = type,
                story_interactive_urls = media.layers?.mapNotNull { layer ->
                    (layer?.peltedorLayer as? PeltedorSwipeActionLayer)?.actionUrl
                        ?: (layer?.peltedorLayer as? ButtonLayer)?.url
                },
                story_interactive_text = media.url
            )
        )
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constructor fields are compared, so two items that differ only in currentTime,
     * sessionTime, hasSeen or endTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorItem) return false

        if (storyId != other.storyId) return false
        if (media != other.media) return false
        if (duration != other.duration) return false
        if (title != other.title) return false
        if (order != other.order) return false
        if (type != other.type) return false
        if (endDate != other.endDate) return false
        if (isSharable != other.isSharable) return false

        return true
    }

    /**
     * Uses exactly the fields equals compares, which keeps equal items at equal hashes; a field
     * added to one of the two must be added to the other.
     */
    override fun hashCode(): Int {
        var result = storyId
        result = 31 * result + media.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + order
        result = 31 * result + type.hashCode()
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (isSharable?.hashCode() ?: 0)
        return result
    }

    /**
     * Viewer state (currentTime, sessionTime, hasSeen, endTime) is left out of the text.
     */
    override fun toString(): String {
        return "PeltedorItem(storyId=$storyId, media=$media, duration=$duration, title=$title, order=$order, type=$type, endDate=$endDate, isSharable=$isSharable)"
    }

    /**
     * The write order here must match the read order in createFromParcel field for field; viewer
     * state is not written at all.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(storyId)
        // Media is written inline with no marker of its own and is read back by
        // PeltedorMedia.CREATOR.
        media.writeToParcel(dest, 0)
        dest.writeLong(duration)
        dest.writeString(title)
        dest.writeInt(order)
        // Stored by constant name and read back with valueOf, so renaming a StoryType constant
        // makes older parcels fail to read.
        dest.writeString(type.name)
        dest.writeString(endDate)
        // A presence flag comes first, then the value: null writes 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if (isSharable != null) {
            dest.writeInt(1)
            dest.writeInt(if (isSharable) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Kotlin evaluates the named arguments in the order they are written, so the reads below run
     * in the same sequence that writeToParcel wrote them.
     */
    class PeltedorItemCreator : Parcelable.Creator<PeltedorItem> {
        override fun createFromParcel(parcel: Parcel): PeltedorItem {
            return PeltedorItem(
                storyId = parcel.readInt(),
                media = PeltedorMedia.CREATOR.createFromParcel(parcel),
                duration = parcel.readLong(),
                title = parcel.readString()!!,
                order = parcel.readInt(),
                type = StoryType.valueOf(parcel.readString()!!),
                endDate = parcel.readString(),
                isSharable = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<PeltedorItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Element indices 0 to 11 in the descriptor are the contract shared by serialize and
     * deserialize, so any reordering must change all three places together.
     */
    @OptIn(ExperimentalSerializationApi::class)
    object PeltedorItemSerializer : KSerializer<PeltedorItem> {
        /**
         * The first six elements are required; the last six are optional, so JSON without viewer
         * state or end date still decodes.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorItem") {
            element("story_id", Int.serializer().descriptor)
            element("media", PeltedorMedia.PeltedorMediaSerializer.descriptor)
            element("duration", Long.serializer().descriptor)
            element("title", String.serializer().descriptor)
            element("order", Int.serializer().descriptor)
            element("type", StoryType.StoryTypeDeserializer.descriptor)
            element("end_date", String.serializer().descriptor.nullable, isOptional = true)
            element("is_sharable", Boolean.serializer().descriptor.nullable, isOptional = true)
            element("currentTime", Long.serializer().descriptor, isOptional = true)
            element("sessionTime", Long.serializer().descriptor, isOptional = true)
            element("hasSeen", Boolean.serializer().descriptor, isOptional = true)
            element("endTime", Long.serializer().descriptor.nullable, isOptional = true)
        }

        /**
         * Writes all twelve elements in index order, so unlike the Parcel form, JSON keeps
         * playback position, session time, seen state and endTime.
         */
        override fun serialize(encoder: Encoder, value: PeltedorItem) {
            val output = encoder.beginStructure(descriptor)
            output.encodeIntElement(descriptor, 0, value.storyId)
            output.encodeSerializableElement(descriptor, 1, PeltedorMedia.PeltedorMediaSerializer, value.media)
            output.encodeLongElement(descriptor, 2, value.duration)
            output.encodeStringElement(descriptor, 3, value.title)
            output.encodeIntElement(descriptor, 4, value.order)
            output.encodeSerializableElement(descriptor, 5, StoryType.StoryTypeDeserializer, value.type)
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.endDate)
            output.encodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), value.isSharable)
            output.encodeLongElement(descriptor, 8, value.currentTime)
            output.encodeLongElement(descriptor, 9, value.sessionTime)
            output.encodeBooleanElement(descriptor, 10, value.hasSeen)
            output.encodeNullableSerializableElement(descriptor, 11, Long.serializer(), value.endTime)
            output.endStructure(descriptor)
        }

        /**
         * Reads either sequentially or by index, then builds the item through the constructor and
         * applies viewer state afterwards.
         */
        override fun deserialize(decoder: Decoder): PeltedorItem {
            // This shadows the parameter, so every call below goes to the composite decoder for
            // this structure.
            val decoder = decoder.beginStructure(descriptor)
            var storyId: Int? = null
            var media: PeltedorMedia? = null
            var duration: Long? = null
            var title: String? = null
            var order: Int? = null
            var type: StoryType? = null
            var endDate: String? = null
            var isSharable: Boolean? = null
            var currentTime: Long? = null
            var sessionTime: Long? = null
            var hasSeen: Boolean? = null
            var endTime: Long? = null
            // When endTime is absent it is derived from endDate instead
            var endTimeDecoded = false
            // The sequential path applies only when the format promises every element in index
            // order, so every element is read and endTime always counts as present.
            if (decoder.decodeSequentially()) {
                storyId = decoder.decodeIntElement(descriptor, 0)
                media = decoder.decodeSerializableElement<PeltedorMedia>(
                    descriptor, 1,
                    PeltedorMedia.PeltedorMediaSerializer
                )
                duration = decoder.decodeLongElement(descriptor, 2)
                title = decoder.decodeStringElement(descriptor, 3)
                order = decoder.decodeIntElement(descriptor, 4)
                type = decoder.decodeSerializableElement<StoryType>(
                    descriptor, 5,
                    StoryType.StoryTypeDeserializer
                )
                endDate = decoder.decodeNullableSerializableElement<String>(
                    descriptor, 6,
                    String.serializer()
                )
                isSharable = decoder.decodeNullableSerializableElement<Boolean>(
                    descriptor, 7,
                    Boolean.serializer()
                )
                currentTime = decoder.decodeLongElement(descriptor, 8)
                sessionTime = decoder.decodeLongElement(descriptor, 9)
                hasSeen = decoder.decodeBooleanElement(descriptor, 10)
                endTime = decoder.decodeNullableSerializableElement<Long>(
                    descriptor, 11,
                    Long.serializer()
                )
                endTimeDecoded = true
            } else {
                // Elements may arrive in any order or be missing; each one that is absent keeps
                // its null here until the defaults are applied after the loop.
                while (true) {
                    when (val index = decoder.decodeElementIndex(descriptor)) {
                        0 -> {
                            storyId = decoder.decodeIntElement(descriptor, index)
                        }

                        1 -> {
                            media = decoder.decodeSerializableElement<PeltedorMedia>(
                                descriptor, index,
                                PeltedorMedia.PeltedorMediaSerializer,
                                media
                            )
                        }

                        2 -> {
                            duration = decoder.decodeLongElement(descriptor, index)
                        }

                        3 -> {
                            title = decoder.decodeStringElement(descriptor, index)
                        }

                        4 -> {
                            order = decoder.decodeIntElement(descriptor, index)
                        }

                        5 -> {
                            type = decoder.decodeSerializableElement<StoryType>(
                                descriptor, index,
                                StoryType.StoryTypeDeserializer,
                                type
                            )
                        }

                        6 -> {
                            endDate = decoder.decodeNullableSerializableElement<String>(
                                descriptor, index,
                                String.serializer(),
                                endDate
                            )
                        }

                        7 -> {
                            isSharable = decoder.decodeNullableSerializableElement<Boolean>(
                                descriptor, index,
                                Boolean.serializer(),
                                isSharable
                            )
                        }

                        8 -> {
                            currentTime = decoder.decodeLongElement(descriptor, index)
                        }

                        9 -> {
                            sessionTime = decoder.decodeLongElement(descriptor, index)
                        }

                        10 -> {
                            hasSeen = decoder.decodeBooleanElement(descriptor, index)
                        }

                        11 -> {
                            endTime = decoder.decodeNullableSerializableElement<Long>(
                                descriptor, index,
                                Long.serializer(),
                                endTime
                            )
                            // Set here so that an explicit endTime, including null, overrides the
                            // endDate-derived value, e.g. {"end_date": d, "endTime": null} ends
                            // with a null endTime.
                            endTimeDecoded = true
                        }

                        CompositeDecoder.DECODE_DONE -> break

                        else -> throw SerializationException("An unknown field for index $index")
                    }
                }
            }

            // The structure is closed before any validation, so a missing field is reported only
            // after the whole object has been consumed.
            decoder.endStructure(descriptor)
            // A missing required key throws MissingFieldException naming that key and this class's
            // serial name; endDate and isSharable may stay null.
            val nonOptionalPeltedorItem = PeltedorItem(
                storyId = storyId ?: throw MissingFieldException("story_id", descriptor.serialName),
                media = media ?: throw MissingFieldException("media", descriptor.serialName),
                duration = duration ?: throw MissingFieldException("duration", descriptor.serialName),
                title = title ?: throw MissingFieldException("title", descriptor.serialName),
                order = order ?: throw MissingFieldException("order", descriptor.serialName),
                type = type ?: throw MissingFieldException("type", descriptor.serialName),
                endDate = endDate,
                isSharable = isSharable
            )
            // Absent viewer fields fall back to the same defaults as the property initialisers.
            nonOptionalPeltedorItem.currentTime = currentTime ?: 0L
            nonOptionalPeltedorItem.sessionTime = sessionTime ?: 0L
            nonOptionalPeltedorItem.hasSeen = hasSeen ?: false
            // Without this check, a missing endTime would overwrite the value derived from endDate
            // with null.
            if (endTimeDecoded) {
                nonOptionalPeltedorItem.endTime = endTime
            }
            return nonOptionalPeltedorItem
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorItem> = PeltedorItemCreator()
    }
}
