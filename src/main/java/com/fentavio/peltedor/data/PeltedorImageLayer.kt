/*
 * Describes an image layer: position, size, content mode, rotation, corner radius and one content
 * source, which is a URL, a file path, a solid color or a gradient. A layer is built in two ways:
 * ImageLayerSerializer decodes it from structured input with short keys such as "x" and
 * "bg_color", and the Android Parcel methods write it and rebuild it field by field. Both paths
 * end in the constructor, which picks an imageSource from the content when none is given. Encoding
 * through the serializer is not supported, so data only enters through it.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A custom serializer maps fields to short key names and enforces the four geometry fields as
 * required. The imageSource constructor argument is not a property; it only seeds the val of the
 * same name below.
 */
@Serializable(with = PeltedorImageLayer.ImageLayerSerializer::class)
internal class PeltedorImageLayer @JvmOverloads constructor(
    val posX: Float,
    val posY: Float,
    val width: Float,
    val height: Float,
    val contentMode: Int,
    var imageUrl: String? = null,
    var imagePath: String? = null,
    val backgroundColor: PeltedorColor? = null,
    val gradientColors: List<PeltedorColor>? = null,
    val rotation: Float,
    val borderRadius: Int,
    imageSource: ImageSourceType? = null
) : PeltedorLayer() {
    // Without an explicit source, it is derived from whichever content is set
    val imageSource = imageSource ?: when {
        // The checks run in this order, so precedence decides the result: a layer with both
        // backgroundColor and gradientColors set gets Color, and a layer with no content falls
        // through to ImageUrl even when imageUrl is null.
        backgroundColor != null -> ImageSourceType.Color
        gradientColors != null -> ImageSourceType.Gradient
        imagePath != null -> ImageSourceType.ImagePath
        else -> ImageSourceType.ImageUrl
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorImageLayer) return false

        // The floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs
        // from -0.0, which matches how Float.hashCode treats them. Equality covers the content
        // fields but not imageSource, and hashCode uses the same set, so keep the two in step when
        // adding a field.
        return this.posX.compareTo(other.posX) == 0 &&
                this.posY.compareTo(other.posY) == 0 &&
                this.width.compareTo(other.width) == 0 &&
                this.height.compareTo(other.height) == 0 &&
                this.contentMode == other.contentMode &&
                this.imageUrl == other.imageUrl &&
                this.imagePath == other.imagePath &&
                this.backgroundColor == other.backgroundColor &&
                this.gradientColors == other.gradientColors &&
                this.rotation.compareTo(other.rotation) == 0 &&
                this.borderRadius == other.borderRadius
    }

    /**
     * Folds the same fields that equals compares, using a multiplier of 31, and a null field adds
     * 0, so equal layers always hash equally.
     */
    override fun hashCode(): Int {
        var result = (31 * posX.hashCode() + posY.hashCode())
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + contentMode
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (imagePath?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (gradientColors?.hashCode() ?: 0)
        result = 31 * result + rotation.hashCode()
        result = 31 * result + borderRadius
        return result
    }

    override fun toString(): String {
        return "PeltedorImageLayer(" +
                "x=$posX, " +
                "y=$posY, " +
                "w=$width, " +
                "h=$height, " +
                "contentMode=$contentMode, " +
                "imageUrl=$imageUrl, " +
                "imagePath=$imagePath, " +
                "backgroundColor=$backgroundColor, " +
                "gradientColors=$gradientColors, " +
                "rotation=$rotation, " +
                "borderRadius=$borderRadius" +
                ")"
    }

    /**
     * The write order is the parcel format: createFromParcel reads the same values in the same
     * order, so any change here must be mirrored there. imageSource is not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeFloat(posX)
            writeFloat(posY)
            writeFloat(width)
            writeFloat(height)
            writeInt(contentMode)
            writeString(imageUrl)
            writeString(imagePath)
            // Each nullable object gets a 1 or 0 presence flag, and the color itself follows only
            // when the flag is 1.
            if (backgroundColor != null) {
                writeInt(1)
                backgroundColor.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            // A gradient is written as flag, count, then each color. For example, two colors write
            // 1, 2, color, color; null writes only 0; an empty list writes 1, 0 and reads back as
            // an empty list, not null.
            if (gradientColors != null) {
                writeInt(1)
                writeInt(gradientColors.size)
                gradientColors.forEach {
                    it.writeToParcel(parcel, 0)
                }
            } else {
                writeInt(0)
            }
            writeFloat(rotation)
            writeInt(borderRadius)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    object ImageLayerSerializer : KSerializer<PeltedorImageLayer> {
        /**
         * The serial name is the class's JVM name. addElement takes children in call order, so the
         * twelve calls must stay in the same order as childSerializers, and deserialize switches
         * on those same indexes.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor(PeltedorImageLayer::class.java.name) {
                // Each element takes the descriptor of the child serializer at its index.
                val children = childSerializers()
                var index = 0
                fun addElement(name: String, isOptional: Boolean) =
                    element(name, children[index++].descriptor, isOptional = isOptional)
                // Only the four geometry keys are required. Every other key may be absent, and
                // deserialize then falls back to its defaults.
                addElement("x", false)
                addElement("y", false)
                addElement("w", false)
                addElement("h", false)
                addElement("content_mode", true)
                addElement("image_url", true)
                addElement("image_path", true)
                addElement("bg_color", true)
                addElement("gradient_colors", true)
                addElement("rotation", true)
                addElement("border_radius", true)
                addElement("imageSource", true)
            }

        /**
         * The index layout is 0 to 3 for geometry, 4 for content mode, 5 to 8 for content, 9 for
         * rotation, 10 for radius and 11 for source. The element order in descriptor follows this
         * array.
         */
        fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Float.serializer(),
            Float.serializer(),
            Float.serializer(),
            Float.serializer(),
            Int.serializer(),
            (String.serializer().nullable),
            (String.serializer().nullable),
            (PeltedorColor.serializer().nullable),
            (ListSerializer(PeltedorColor.serializer()).nullable),
            Float.serializer(),
            Int.serializer(),
            ImageSourceType.serializer()
        )

        /**
         * Only decoding is supported; encoding a layer through this serializer always throws.
         */
        override fun serialize(encoder: Encoder, value: PeltedorImageLayer) {
            throw UnsupportedOperationException("Serialization is not supported")
        }

        override fun deserialize(decoder: Decoder): PeltedorImageLayer {
            decoder.beginStructure(descriptor).run {
                // These starting values are what a layer gets for any absent optional key: 0 for
                // numbers, and null for content and source.
                var x = 0f
                var y = 0f
                var w = 0f
                var h = 0f
                var contentMode = 0
                var imageUrl: String? = null
                var imagePath: String? = null
                var backgroundColor: PeltedorColor? = null
                var gradientColors: List<PeltedorColor>? = null
                var rotation = 0f
                var borderRadius = 0
                var imageSourceType: ImageSourceType? = null
                // Bit mask of the elements that were present in the input
                var seen = 0
                // Sequential mode is used by formats that supply every element in descriptor
                // order, so each index is read exactly once without the lookup loop.
                if (decodeSequentially()) {
                    x = decodeFloatElement(descriptor, 0)
                    y = decodeFloatElement(descriptor, 1)
                    w = decodeFloatElement(descriptor, 2)
                    h = decodeFloatElement(descriptor, 3)
                    contentMode = decodeIntElement(descriptor, 4)
                    imageUrl = decodeNullableSerializableElement(descriptor, 5, (String.serializer().nullable))
                    imagePath = decodeNullableSerializableElement(descriptor, 6, (String.serializer().nullable))
                    backgroundColor = decodeNullableSerializableElement(descriptor, 7, (PeltedorColor.serializer().nullable))
                    gradientColors = decodeNullableSerializableElement(descriptor, 8, (ListSerializer(PeltedorColor.serializer()).nullable))
                    rotation = decodeFloatElement(descriptor, 9)
                    borderRadius = decodeIntElement(descriptor, 10)
                    imageSourceType = decodeSerializableElement(descriptor, 11, ImageSourceType.serializer())
                    // Setting all bits lets the required-field checks below pass, since every
                    // element was read.
                    seen = Int.MAX_VALUE
                } else {
                    // Here keys may arrive in any order, and each decoded index ORs its bit into
                    // seen. For example, input with x, y, w, h and bg_color gives 1+2+4+8+128 =
                    // 143.
                    loop@ while (true) {
                        when (val i = decodeElementIndex(descriptor)) {
                            CompositeDecoder.DECODE_DONE -> break@loop
                            0 -> {
                                x = decodeFloatElement(descriptor, 0)
                                seen = seen or 1
                            }
                            1 -> {
                                y = decodeFloatElement(descriptor, 1)
                                seen = seen or 2
                            }
                            2 -> {
                                w = decodeFloatElement(descriptor, 2)
                                seen = seen or 4
                            }
                            3 -> {
                                h = decodeFloatElement(descriptor, 3)
                                seen = seen or 8
                            }
                            4 -> {
                                contentMode = decodeIntElement(descriptor, 4)
                                seen = seen or 16
                            }
                            5 -> {
                                // The current value is passed as the previous value, so a key
                                // repeated in the input is decoded against what was read before
                                // it.
                                imageUrl = decodeNullableSerializableElement(descriptor, 5, (String.serializer().nullable), imageUrl)
                                seen = seen or 32
                            }
                            6 -> {
                                imagePath = decodeNullableSerializableElement(descriptor, 6, (String.serializer().nullable), imagePath)
                                seen = seen or 64
                            }
                            7 -> {
                                backgroundColor = decodeNullableSerializableElement(descriptor, 7, (PeltedorColor.serializer().nullable), backgroundColor)
                                seen = seen or 128
                            }
                            8 -> {
                                gradientColors = decodeNullableSerializableElement(descriptor, 8, (ListSerializer(PeltedorColor.serializer()).nullable), gradientColors)
                                seen = seen or 256
                            }
                            9 -> {
                                rotation = decodeFloatElement(descriptor, 9)
                                seen = seen or 512
                            }
                            10 -> {
                                borderRadius = decodeIntElement(descriptor, 10)
                                seen = seen or 1024
                            }
                            11 -> {
                                imageSourceType = decodeSerializableElement(descriptor, 11, ImageSourceType.serializer(), imageSourceType)
                                seen = seen or 2048
                            }
                            else -> throw SerializationException("An unknown field for index $i")
                        }
                    }
                }
                // endStructure is called before the checks, so the decoder finishes the object
                // before any missing-field error is raised.
                endStructure(descriptor)
                // Position and size are required
                if ((seen and 1) == 0) throw MissingFieldException("x", descriptor.serialName)
                if ((seen and 2) == 0) throw MissingFieldException("y", descriptor.serialName)
                // For example, input without "w" leaves bit 4 clear, so this throws
                // MissingFieldException naming w and the serial name.
                if ((seen and 4) == 0) throw MissingFieldException("w", descriptor.serialName)
                if ((seen and 8) == 0) throw MissingFieldException("h", descriptor.serialName)
                // A null imageSourceType lets the constructor derive the source from the decoded
                // content, so the 143 example above gets Color.
                return PeltedorImageLayer(x, y, w, h, contentMode, imageUrl, imagePath, backgroundColor, gradientColors, rotation, borderRadius, imageSourceType)
            }
        }
    }

    /**
     * Serialized through the generated enum serializer. The order of the constants has no effect
     * on the derivation in the constructor.
     */
    @Serializable
    internal enum class ImageSourceType {
        Color,
        Gradient,
        ImageUrl,
        ImagePath
    }

    class Creator : Parcelable.Creator<PeltedorImageLayer> {
        /**
         * Reads values in exactly the order writeToParcel writes them. A mismatch would shift
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel): PeltedorImageLayer =
            with(parcel) {
                val x = readFloat()
                val y = readFloat()
                val w = readFloat()
                val h = readFloat()
                val contentMode = readInt()
                val imageUrl: String? = readString()
                val imagePath: String? = readString()
                val bgColor: PeltedorColor? =
                    if (readInt() != 0) {
                        PeltedorColor.CREATOR.createFromParcel(parcel)
                    } else null
                val gradientColors =
                    if (readInt() != 0) {
                        // The count sizes the ArrayList up front, and repeat reads exactly that
                        // many colors.
                        val count = readInt()
                        ArrayList<PeltedorColor>(count).apply {
                            repeat(count) {
                                add(PeltedorColor.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null
                // Rotation and radius come last because writeToParcel writes them after the
                // gradient block.
                val rotation = parcel.readFloat()
                val borderRadius = parcel.readInt()

                // No source is passed, so the constructor derives it again from the content; a
                // source set explicitly before parceling is replaced by the derived one.
                PeltedorImageLayer(
                    x, y, w, h, contentMode,
                    imageUrl, imagePath, bgColor, gradientColors, rotation, borderRadius
                )
            }

        /**
         * Android calls this to build typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<PeltedorImageLayer?> = arrayOfNulls(size)
    }

    /**
     * A new layer with the same content, so a template copy can change its imageUrl alone. The
     * image source is passed on, so an explicit source survives the copy.
     */
    fun copy(): PeltedorImageLayer = PeltedorImageLayer(
        posX, posY, width, height, contentMode, imageUrl, imagePath, backgroundColor,
        gradientColors, rotation, borderRadius, imageSource
    )

    internal companion object {
        // @JvmField exposes CREATOR as a static field, which is the form Android's Parcelable
        // machinery looks up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorImageLayer> = Creator()

        /** Decoder PeltedorLayerItem uses for "image" layers. */
        val Serializer: KSerializer<PeltedorImageLayer>
            get() = ImageLayerSerializer
    }
}
