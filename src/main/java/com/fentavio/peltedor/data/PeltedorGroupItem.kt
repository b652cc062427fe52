/*
 * Holds one story group's content and the viewer state around it, and converts it to and from an
 * Android Parcel, kotlinx.serialization input and a StoryGroup. Constructor parameters carry the
 * content; hasSeen, selectedStoryIndex, endTime, latestPeltedorItem and groupIndex are body
 * properties that the custom deserializer and copy assign after construction. The Parcel
 * constructor must read values in exactly the sequence writeToParcel writes them. In the
 * serializer, each descriptor element's position is the index that deserialize switches on.
 * hasSeen is not recomputed when stories changes; callers must run computeHasSeen to refresh it.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import com.fentavio.peltedor.StoryGroup
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.decodeStructure
import app.data.loader.GroupType
import com.fentavio.peltedor.util.dateFormat
import kotlin.math.max

/**
 * Routes serialization through the hand-written serializer below, so the JSON keys (group_id,
 * media_host and so on) come from its descriptor, not from the property names.
 */
@Serializable(with = PeltedorGroupItem.PeltedorGroupItemSerializer::class)
internal class PeltedorGroupItem(
    val groupId: Int,
    val title: String,
    val mediaHost: String,
    val iconImageUrl: String,
    val order: Int,
    var stories: List<PeltedorItem>,
    val type: GroupType = GroupType.Default,
    var segments: Set<String>? = null,
    val template: StoryTemplate? = null,
    var pinned: Boolean = false,
    val endDate: String? = null,
    val thematicIcons: Map<String, String>? = null
) : Parcelable {
    /**
     * Starts false and becomes true only through computeHasSeen finding every story seen, or
     * through deserialize or copy assigning it.
     */
    var hasSeen = false

    /**
     * When non-null, getUnseenStoryCount returns this value as-is instead of searching stories,
     * with no check against stories.size.
     */
    var selectedStoryIndex: Int? = null

    /**
     * Parsed from endDate into epoch milliseconds once, at construction, through dateFormat();
     * null when endDate is null. The private setter lets only this class reassign it, which
     * deserialize does when the input has an endTime key.
     */
    var endTime: Long? = endDate?.let { dateFormat().parse(it)?.time }
        private set

    /**
     * Not read by any method here; only deserialize and copy assign it.
     */
    var latestPeltedorItem: PeltedorItem? = null

    /**
     * Not read by any method here; only deserialize and copy assign it.
     */
    var groupIndex: Int? = null

    /**
     * Nullable collections and the template are preceded by a 1/0 presence flag, and collections
     * by their size. The !! calls throw NullPointerException if a field that writeToParcel always
     * writes as non-null comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        ArrayList<PeltedorItem>().apply {
            // The story count is read first, then that many items, so a count of 2 makes exactly
            // two createFromParcel calls.
            repeat(parcel.readInt()) {
                add(PeltedorItem.CREATOR.createFromParcel(parcel))
            }
        },
        GroupType.valueOf(parcel.readString()!!),
        if (parcel.readInt() != 0) LinkedHashSet<String>().apply {
            // Only runs when the flag read just before was non-zero; LinkedHashSet keeps the
            // segments in the order they were written.
            repeat(parcel.readInt()) { add(parcel.readString()!!) }
        } else null,
        if (parcel.readInt() != 0)
            StoryTemplate.CREATOR.createFromParcel(parcel)
        else
            null,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) LinkedHashMap<String, String>().apply {
            // Each entry is read as key then value, matching writeToParcel; LinkedHashMap keeps
            // the written order.
            repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readString()!!) }
        } else null
    )

    // Index of the first unseen story (0 if all are seen), unless a story index was already selected.
    fun getUnseenStoryCount(): Int {
        // The local copy allows a smart cast to Int, which the compiler does not permit on a
        // mutable property.
        val selectedStoryIndex = selectedStoryIndex
        return if (selectedStoryIndex == null) {
            // Returns an index, not a count: indexOfFirst gives -1 when no story is unseen or the
            // list is empty, and max clamps that to 0. Example: seen flags [true, true, false]
            // give 2, [true, true] give -1 and then 0.
            max(stories.indexOfFirst {
                !it.hasSeen
            }, 0)
        } else {
            selectedStoryIndex
        }
    }

    /**
     * The icon URL is plain concatenation with no separator added, so "a/" plus "b.png" gives
     * "a/b.png". hasSeen is passed as stored, so it is stale unless computeHasSeen ran after the
     * stories changed.
     */
    fun toStoryGroup(): StoryGroup = StoryGroup(
        groupId,
        title,
        "$mediaHost$iconImageUrl",
        order,
        hasSeen,
        stories.map { it.toStory() }
    )

    fun computeHasSeen() {
        // Folding from true makes an empty story list count as seen; any single unseen story makes
        // the result false.
        hasSeen = stories.fold(true) { acc, peltedorLayerItem -> acc && peltedorLayerItem.hasSeen }
    }

    /**
     * Field order here must match the Parcel constructor exactly, since Parcel has no field names.
     * Only the constructor fields are written; hasSeen, selectedStoryIndex, endTime,
     * latestPeltedorItem and groupIndex are not carried across, and endTime is re-derived from
     * endDate on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply makes every unqualified write below go to parcel, and the write order here defines
        // the read order in the Parcel constructor.
        parcel.apply {
            writeInt(groupId)
            writeString(title)
            writeString(mediaHost)
            writeString(iconImageUrl)
            writeInt(order)
            // The size goes before the items so the reader knows how many PeltedorItem records
            // follow.
            writeInt(stories.size)
            for (v in stories) {
                v.writeToParcel(this, 0)
            }
            // type is stored by name and restored with GroupType.valueOf on read.
            writeString(type.name)
            // A null set writes only 0; a present set writes 1, its size, then each string.
            segments?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { v -> writeString(v) }
            } ?: writeInt(0)
            // Same 1/0 presence flag as segments, followed by the template's own parcel data when
            // present.
            template?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
            // Booleans go in as 1 or 0, read back as readInt() != 0.
            writeInt(if (pinned) 1 else 0)
            // writeString accepts null here, and the reader uses readString without !!, so a null
            // endDate survives the round trip.
            writeString(endDate)
            // A null map writes only 0; a present map writes 1, its size, then alternating key and
            // value strings.
            thematicIcons?.let {
                writeInt(1)

                writeInt(it.size)

                it.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            } ?: writeInt(0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares only constructor fields; hasSeen, selectedStoryIndex, endTime, latestPeltedorItem
     * and groupIndex are ignored, so items differing only in viewing state are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorGroupItem) return false

        if (groupId != other.groupId) return false
        if (title != other.title) return false
        if (mediaHost != other.mediaHost) return false
        if (iconImageUrl != other.iconImageUrl) return false
        if (order != other.order) return false
        // List equality compares stories element by element in order, so the same items in a
        // different order are not equal.
        if (stories != other.stories) return false
        if (type != other.type) return false
        if (segments != other.segments) return false
        if (template != other.template) return false
        if (pinned != other.pinned) return false
        if (endDate != other.endDate) return false
        if (thematicIcons != other.thematicIcons) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal items hash equally; mutating stories, segments or
     * pinned while the item sits in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = groupId
        result = 31 * result + title.hashCode()
        result = 31 * result + mediaHost.hashCode()
        result = 31 * result + iconImageUrl.hashCode()
        result = 31 * result + order
        result = 31 * result + stories.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (segments?.hashCode() ?: 0)
        result = 31 * result + (template?.hashCode() ?: 0)
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (thematicIcons?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows only constructor fields, matching equals, so viewer state does not appear in logs.
     */
    override fun toString(): String =
        "PeltedorGroupItem(groupId=$groupId, title=$title, mediaHost=$mediaHost, " +
            "iconImageUrl=$iconImageUrl, order=$order, stories=$stories, " +
            "type=$type, segments=$segments, template=$template, pinned=$pinned, " +
            "endDate=$endDate, thematicIcons=$thematicIcons)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorGroupItem> = object : Parcelable.Creator<PeltedorGroupItem> {
            override fun createFromParcel(parcel: Parcel): PeltedorGroupItem = PeltedorGroupItem(parcel)

            override fun newArray(size: Int): Array<PeltedorGroupItem?> = arrayOfNulls(size)
        }
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Serializer(forClass = PeltedorGroupItem::class)
    internal object PeltedorGroupItemSerializer : KSerializer<PeltedorGroupItem> {

        /**
         * Elements 0–5 are required keys; 6–11 are optional content keys with constructor
         * defaults; 12–16 are optional viewer-state keys applied after construction. Each
         * element's position must match the index numbers used in deserialize.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorGroupItem") {
                element("group_id", Int.serializer().descriptor)
                element("title", String.serializer().descriptor)
                element("media_host", String.serializer().descriptor)
                element("icon_image_url", String.serializer().descriptor)
                element("order", Int.serializer().descriptor)
                element("stories", ListSerializer(PeltedorItem.serializer()).descriptor)

                // type is decoded with GroupType.Builtin rather than a generated enum serializer.
                element(elementName = "type", descriptor = GroupType.Builtin.descriptor, isOptional = true)
                element("segments", descriptor = SetSerializer(String.serializer()).nullable.descriptor, isOptional = true)
                element("template", descriptor = StoryTemplate.StoryTemplateSerializer.nullable.descriptor, isOptional = true)
                element("pinned", descriptor = Boolean.serializer().descriptor, isOptional = true)
                element("end_date", descriptor = String.serializer().nullable.descriptor, isOptional = true)
                element("thematic_icons", descriptor = MapSerializer(String.serializer(), String.serializer()).nullable.descriptor, isOptional = true)

                // These keys let serialized data carry viewer state that the Parcel form does not
                // carry.
                element("hasSeen", Boolean.serializer().descriptor, isOptional = true)
                element("selectedStoryIndex", Int.serializer().nullable.descriptor, isOptional = true)
                element("endTime", Long.serializer().nullable.descriptor, isOptional = true)
                element("latestPeltedorItem", PeltedorItem.serializer().nullable.descriptor, isOptional = true)
                element("groupIndex", Int.serializer().nullable.descriptor, isOptional = true)
            }

        override fun deserialize(decoder: Decoder): PeltedorGroupItem {
            return decoder.decodeStructure(descriptor) {
                // Each value starts as null so that, after decoding, a null shows the key was
                // absent or decoded as null.
                var groupId: Int? = null
                var title: String? = null
                var mediaHost: String? = null
                var iconImageUrl: String? = null
                var order: Int? = null
                var stories: List<PeltedorItem>? = null
                var type: GroupType? = null
                var segments: Set<String>? = null
                var template: StoryTemplate? = null
                var pinned: Boolean? = null
                var endDate: String? = null
                var thematicIcons: Map<String, String>? = null

                var hasSeen: Boolean? = null
                var selectedStoryIndex: Int? = null
                var endTime: Long? = null
                // endTime may be decoded as null, which still overrides the value computed from endDate
                var hasEndTime = false
                var latestPeltedorItem: PeltedorItem? = null
                var groupIndex: Int? = null

                // When the format guarantees every element arrives once in descriptor order, each
                // index is read directly without a key lookup, and endTime always counts as
                // present.
                if (decodeSequentially()) { // sequential decoding protocol
                    groupId = decodeIntElement(descriptor, 0)
                    title = decodeStringElement(descriptor, 1)
                    mediaHost = decodeStringElement(descriptor, 2)
                    iconImageUrl = decodeStringElement(descriptor, 3)
                    order = decodeIntElement(descriptor, 4)
                    stories = decodeSerializableElement(descriptor, 5, ListSerializer(PeltedorItem.serializer()))
                    type = decodeSerializableElement(descriptor, 6, GroupType.Builtin)
                    segments = decodeNullableSerializableElement(descriptor, 7, SetSerializer(String.serializer()))
                    template = decodeNullableSerializableElement(descriptor, 8, StoryTemplate.StoryTemplateSerializer)
                    pinned = decodeBooleanElement(descriptor, 9)
                    endDate = decodeNullableSerializableElement(descriptor, 10, String.serializer())
                    thematicIcons = decodeNullableSerializableElement(descriptor, 11, MapSerializer(String.serializer(), String.serializer()))
                    hasSeen = decodeBooleanElement(descriptor, 12)
                    selectedStoryIndex = decodeNullableSerializableElement(descriptor, 13, Int.serializer())
                    endTime = decodeNullableSerializableElement(descriptor, 14, Long.serializer())
                    hasEndTime = true
                    latestPeltedorItem = decodeNullableSerializableElement(descriptor, 15, PeltedorItem.serializer())
                    groupIndex = decodeNullableSerializableElement(descriptor, 16, Int.serializer())
                } else {
                    loop@ while (true) {
                        // Otherwise the format reports each key's index in input order; keys
                        // absent from the input leave their locals null, and DECODE_DONE ends the
                        // loop.
                        when (val index = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> groupId = decodeIntElement(descriptor, 0)
                            1 -> title = decodeStringElement(descriptor, 1)
                            2 -> mediaHost = decodeStringElement(descriptor, 2)
                            3 -> iconImageUrl = decodeStringElement(descriptor, 3)
                            4 -> order = decodeIntElement(descriptor, 4)
                            // Passing the value already held gives the decoder a previous value to
                            // build on if the same key occurs twice.
                            5 -> stories = decodeSerializableElement(descriptor, 5, ListSerializer(PeltedorItem.serializer()), stories)
                            6 -> type = decodeSerializableElement(descriptor, 6, GroupType.Builtin, type)
                            7 -> segments = decodeNullableSerializableElement(descriptor, 7, SetSerializer(String.serializer()), segments)
                            8 -> template = decodeNullableSerializableElement(descriptor, 8, StoryTemplate.StoryTemplateSerializer, template)
                            9 -> pinned = decodeBooleanElement(descriptor, 9)
                            10 -> endDate = decodeNullableSerializableElement(descriptor, 10, String.serializer(), endDate)
                            11 -> thematicIcons = decodeNullableSerializableElement(descriptor, 11, MapSerializer(String.serializer(), String.serializer()), thematicIcons)
                            12 -> hasSeen = decodeBooleanElement(descriptor, 12)
                            13 -> selectedStoryIndex = decodeNullableSerializableElement(descriptor, 13, Int.serializer(), selectedStoryIndex)
                            14 -> {
                                endTime = decodeNullableSerializableElement(descriptor, 14, Long.serializer(), endTime)
                                hasEndTime = true
                            }
                            15 -> latestPeltedorItem = decodeNullableSerializableElement(descriptor, 15, PeltedorItem.serializer(), latestPeltedorItem)
                            16 -> groupIndex = decodeNullableSerializableElement(descriptor, 16, Int.serializer(), groupIndex)
                            else -> throw SerializationException("An unknown field for index $index")
                        }
                    }
                }

                // Missing required keys throw MissingFieldException with the serial key name;
                // absent optional keys fall back to the constructor defaults, so input without
                // "type" yields GroupType.Default and without "pinned" yields false.
                PeltedorGroupItem(
                    groupId = groupId ?: throw MissingFieldException("group_id", descriptor.serialName),
                    title = title ?: throw MissingFieldException("title", descriptor.serialName),
                    mediaHost = mediaHost ?: throw MissingFieldException("media_host", descriptor.serialName),
                    iconImageUrl = iconImageUrl ?: throw MissingFieldException("icon_image_url", descriptor.serialName),
                    order = order ?: throw MissingFieldException("order", descriptor.serialName),
                    stories = stories ?: throw MissingFieldException("stories", descriptor.serialName),
                    type = type ?: GroupType.Default,
                    segments = segments,
                    template = template,
                    pinned = pinned ?: false,
                    endDate = endDate,
                    thematicIcons = thematicIcons
                ).also {
                    // An absent hasSeen key leaves the item unseen until computeHasSeen runs.
                    it.hasSeen = hasSeen ?: false
                    it.selectedStoryIndex = selectedStoryIndex
                    // Only an endTime key present in the input replaces the value parsed from
                    // endDate. Example: end_date present and no endTime key keeps the parsed time,
                    // while "endTime": null clears it.
                    if (hasEndTime) {
                        it.endTime = endTime
                    }
                    it.latestPeltedorItem = latestPeltedorItem
                    it.groupIndex = groupIndex
                }
            }
        }
    }

    /**
     * Stories, segments and template get new instances so that mutating the copy's seen state or
     * segments leaves the original alone. thematicIcons and latestPeltedorItem are shared with the
     * original, not duplicated.
     */
    fun copy(): PeltedorGroupItem = PeltedorGroupItem(
        groupId = groupId,
        title = title,
        mediaHost = mediaHost,
        iconImageUrl = iconImageUrl,
        order = order,
        stories = stories.map { it.copy() },
        type = type,
        segments = segments?.toMutableSet(),
        template = template?.let { StoryTemplate(it.id, it.count) },
        pinned = pinned,
        endDate = endDate,
        thematicIcons = thematicIcons
    ).also {
        // Viewer state is carried over by assignment; endTime is not assigned because the copy's
        // initializer parses the same endDate again.
        it.selectedStoryIndex = selectedStoryIndex
        it.latestPeltedorItem = latestPeltedorItem
        it.groupIndex = groupIndex
        it.hasSeen = hasSeen
    }
}
