/*
 * Describes a product tag layer: its title, price, outlink, x/y position, tooltip placement, text
 * styling and optional colors, with theme-based fallbacks for the title and border colors. JSON
 * input goes through a hand-written KSerializer that handles both sequential and indexed decoding.
 * It gives omitted optional fields the same defaults as the constructor and throws
 * MissingFieldException when title, theme, x, y or outlink is absent. Parcelling writes the fields
 * in a fixed order with a presence flag before each nullable color, and the creator must read them
 * back in exactly that order. equals and hashCode both cover all seventeen constructor fields.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure

@Serializable(with = ProductTagLayer.PeltedorProductTagLayerSerializer::class)
internal class ProductTagLayer(
    @SerialName("title")
    var title: String,
    @SerialName("theme")
    val theme: String,
    @SerialName("x")
    val positionX: Float,
    @SerialName("y")
    val positionY: Float,
    @SerialName("has_title")
    val hasTitle: Boolean = true,
    @SerialName("outlink")
    var outlink: String,
    @SerialName("tooltip_placement")
    val tooltipPlacement: TooltipPlacement = TooltipPlacement.UpMiddle,
    @SerialName("bg_color")
    val backgroundColor: PeltedorColor? = null,
    @SerialName("p_tag_border_color")
    var productTagBorderColor: PeltedorColor? = null,
    @SerialName("t_color")
    val productTagTitleColor: PeltedorColor? = null,
    @SerialName("p_color")
    val productTagPriceColor: PeltedorColor? = null,
    @SerialName("text_scale")
    val textScale: Float = 0f,
    @SerialName("price")
    val price: String = "",
    @SerialName("is_bold")
    val isBold: Boolean = true,
    @SerialName("is_italic")
    val isItalic: Boolean = false,
    @SerialName("p_tag_price_is_bold")
    val priceIsBold: Boolean = true,
    @SerialName("p_tag_price_is_italic")
    val priceIsItalic: Boolean = false
) : PeltedorLayer(), Parcelable {

    /**
     * The PeltedorLayer offsets map straight to the tag's coordinates: startOffset is positionX
     * and endOffset is positionY.
     */
    override val startOffset: Float get() = positionX
    override val endOffset: Float get() = positionY

    /**
     * Only a theme exactly equal to "Dark" (case-sensitive) takes the first branch, and any other
     * string, including "dark" or an empty one, gets the second. productTagTitleColor is not
     * consulted here, and each call parses the string and allocates a new wrapper.
     */
    fun getDefaultTitleColor(): PeltedorColor {
        return if (theme == "Dark") {
            PeltedorColor(Color.parseColor("#141414"))
        } else {
            PeltedorColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * An explicit productTagBorderColor wins, and only when it is null does the same "Dark" test
     * choose a fallback. Since the field is a var, the result follows any later assignment to it.
     */
    fun getProductTagBorderColorOrDefault(): PeltedorColor {
        return productTagBorderColor ?: if (theme == "Dark") {
            PeltedorColor(Color.parseColor("#606060"))
        } else {
            PeltedorColor(Color.parseColor("#E0E0E0"))
        }
    }

    /**
     * Floats are compared with compareTo instead of ==, so NaN equals NaN and 0.0f differs from
     * -0.0f, which matches hashCode hashing them with toBits. Colors compare by their int through
     * PeltedorColor.equals, and two null colors count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductTagLayer) return false

        return title == other.title &&
            theme == other.theme &&
            positionX.compareTo(other.positionX) == 0 &&
            positionY.compareTo(other.positionY) == 0 &&
            hasTitle == other.hasTitle &&
            outlink == other.outlink &&
            tooltipPlacement == other.tooltipPlacement &&
            backgroundColor == other.backgroundColor &&
            productTagBorderColor == other.productTagBorderColor &&
            productTagTitleColor == other.productTagTitleColor &&
            productTagPriceColor == other.productTagPriceColor &&
            textScale.compareTo(other.textScale) == 0 &&
            price == other.price &&
            isBold == other.isBold &&
            isItalic == other.isItalic &&
            priceIsBold == other.priceIsBold &&
            priceIsItalic == other.priceIsItalic
    }

    /**
     * Folds the same seventeen fields as equals with the usual multiply-by-31 step, booleans as 1
     * or 0 and null colors as 0. title, outlink and productTagBorderColor are vars, so changing
     * one changes the hash, and a layer held as a key in a hash-based collection must not be
     * mutated.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + theme.hashCode()
        result = 31 * result + positionX.toBits()
        result = 31 * result + positionY.toBits()
        result = 31 * result + (if (hasTitle) 1 else 0)
        result = 31 * result + outlink.hashCode()
        result = 31 * result + tooltipPlacement.hashCode()
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (productTagBorderColor?.hashCode() ?: 0)
        result = 31 * result + (productTagTitleColor?.hashCode() ?: 0)
        result = 31 * result + (productTagPriceColor?.hashCode() ?: 0)
        result = 31 * result + textScale.toBits()
        result = 31 * result + price.hashCode()
        result = 31 * result + (if (isBold) 1 else 0)
        result = 31 * result + (if (isItalic) 1 else 0)
        result = 31 * result + (if (priceIsBold) 1 else 0)
        result = 31 * result + (if (priceIsItalic) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PeltedorProductTagLayer(title=$title, theme=$theme, x=$positionX, y=$positionY, " +
            "hasTitle=$hasTitle, outlink=$outlink, tooltipPlacement=$tooltipPlacement, " +
            "backgroundColor=$backgroundColor, productTagBorderColor=$productTagBorderColor, " +
            "productTagTitleColor=$productTagTitleColor, productTagPriceColor=$productTagPriceColor, " +
            "textScale=$textScale, price=$price, isBold=$isBold, isItalic=$isItalic, " +
            "priceIsBold=$priceIsBold, priceIsItalic=$priceIsItalic)"
    }

    /**
     * A new layer with the same fields, so a template copy can change its outlink alone.
     */
    fun copy(): ProductTagLayer = ProductTagLayer(
        title, theme, positionX, positionY, hasTitle, outlink, tooltipPlacement, backgroundColor,
        productTagBorderColor, productTagTitleColor, productTagPriceColor, textScale, price, isBold,
        isItalic, priceIsBold, priceIsItalic
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductTagLayer> = PeltedorProductTagLayerCreator()

        /** Decoder PeltedorLayerItem uses for "product_tag" layers. */
        internal val Serializer: KSerializer<ProductTagLayer>
            get() = PeltedorProductTagLayerSerializer
    }

    class PeltedorProductTagLayerCreator : Parcelable.Creator<ProductTagLayer> {
        /**
         * Reads in the exact order that writeToParcel writes, so any field added, removed or moved
         * there must be mirrored here. The !! reads rely on those strings having been written from
         * non-null properties. valueOf throws IllegalArgumentException if the stored placement
         * name matches no TooltipPlacement constant.
         */
        override fun createFromParcel(source: Parcel): ProductTagLayer {
            return ProductTagLayer(
                title = source.readString()!!,
                theme = source.readString()!!,
                positionX = source.readFloat(),
                positionY = source.readFloat(),
                hasTitle = source.readInt() != 0,
                outlink = source.readString()!!,
                tooltipPlacement = TooltipPlacement.valueOf(source.readString()!!),
                backgroundColor = if (source.readInt() != 0) {
                    // A nonzero flag means the color's single int follows, while a zero flag means
                    // nothing follows and the color stays null.
                    PeltedorColor.CREATOR.createFromParcel(source)
                } else null,
                productTagBorderColor = if (source.readInt() != 0) {
                    PeltedorColor.CREATOR.createFromParcel(source)
                } else null,
                productTagTitleColor = if (source.readInt() != 0) {
                    PeltedorColor.CREATOR.createFromParcel(source)
                } else null,
                productTagPriceColor = if (source.readInt() != 0) {
                    PeltedorColor.CREATOR.createFromParcel(source)
                } else null,
                textScale = source.readFloat(),
                price = source.readString()!!,
                isBold = source.readInt() != 0,
                isItalic = source.readInt() != 0,
                priceIsBold = source.readInt() != 0,
                priceIsItalic = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProductTagLayer?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here is the format the creator depends on: strings and floats go in
     * directly, booleans as 1 or 0 ints, and the placement as its enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(theme)
        dest.writeFloat(positionX)
        dest.writeFloat(positionY)
        dest.writeInt(if (hasTitle) 1 else 0)
        dest.writeString(outlink)
        dest.writeString(tooltipPlacement.name)
        // Each optional color is preceded by a 1/0 presence flag
        backgroundColor?.let {
            dest.writeInt(1)
            // The nested color adds one int, so a set background followed by a null border is
            // written as 1, the color int, 0.
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }

        productTagBorderColor?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }

        productTagTitleColor?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }

        productTagPriceColor?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }

        // The remaining scalars follow the four color slots, each of which takes either one or two
        // ints.
        dest.writeFloat(textScale)
        dest.writeString(price)
        dest.writeInt(if (isBold) 1 else 0)
        dest.writeInt(if (isItalic) 1 else 0)
        dest.writeInt(if (priceIsBold) 1 else 0)
        dest.writeInt(if (priceIsItalic) 1 else 0)
    }

    /**
     * Colors are decoded through PeltedorColor.SERIALIZER with the nullable variant, so a null
     * value leaves a color null while a string goes through Color.parseColor.
     */
    @OptIn(ExperimentalSerializationApi::class)
    internal object PeltedorProductTagLayerSerializer : KSerializer<ProductTagLayer> {
        /**
         * The serial name keeps the "PeltedorProductTagLayer" form rather than the class name.
         * Element positions 0..16 are the indices used in deserialize and must stay in step with
         * them. Optional elements are the ones that fall back to defaults when absent.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.fentavio.peltedor.data.PeltedorProductTagLayer") {
            // Only title, theme, x, y and outlink are left non-optional, and those are exactly the
            // fields that deserialize refuses to do without.
            element<String>("title")
            element<String>("theme")
            element<Float>("x")
            element<Float>("y")
            element<Boolean>("has_title", isOptional = true)
            element<String>("outlink")
            element<TooltipPlacement>("tooltip_placement", isOptional = true)
            // Nullable element types let an explicit null be decoded for a color as well as an
            // absent key.
            element<PeltedorColor?>("bg_color", isOptional = true)
            element<PeltedorColor?>("p_tag_border_color", isOptional = true)
            element<PeltedorColor?>("t_color", isOptional = true)
            element<PeltedorColor?>("p_color", isOptional = true)
            element<Float>("text_scale", isOptional = true)
            element<String>("price", isOptional = true)
            element<Boolean>("is_bold", isOptional = true)
            element<Boolean>("is_italic", isOptional = true)
            element<Boolean>("p_tag_price_is_bold", isOptional = true)
            element<Boolean>("p_tag_price_is_italic", isOptional = true)
        }

        /**
         * Decodes into local variables first and builds the layer only after the whole structure
         * is read, so the order of keys in the input does not matter and the required-field checks
         * see every key.
         */
        override fun deserialize(decoder: Decoder): ProductTagLayer {
            return decoder.decodeStructure(descriptor) {
                // Required fields stay null until decoded; optional ones start at their defaults
                var title: String? = null
                var theme: String? = null
                var x: Float? = null
                var y: Float? = null
                // These starting values repeat the constructor defaults, except tooltipPlacement,
                // which starts null and becomes UpMiddle only when the result is built.
                var hasTitle = true
                var outlink: String? = null
                var tooltipPlacement: TooltipPlacement? = null
                var backgroundColor: PeltedorColor? = null
                var productTagBorderColor: PeltedorColor? = null
                var productTagTitleColor: PeltedorColor? = null
                var productTagPriceColor: PeltedorColor? = null
                var textScale = 0f
                var price = ""
                var isBold = true
                var isItalic = false
                var priceIsBold = true
                var priceIsItalic = false

                // decodeSequentially returns true only for formats that promise every element in
                // descriptor order. That lets this branch read all seventeen elements by position
                // without asking for indices. Json returns false and takes the loop below.
                if (decodeSequentially()) {
                    title = decodeStringElement(descriptor, 0)
                    theme = decodeStringElement(descriptor, 1)
                    x = decodeFloatElement(descriptor, 2)
                    y = decodeFloatElement(descriptor, 3)
                    hasTitle = decodeBooleanElement(descriptor, 4)
                    outlink = decodeStringElement(descriptor, 5)
                    // No earlier value exists in this branch, so null is passed as the previous
                    // value.
                    tooltipPlacement = decodeSerializableElement(descriptor, 6, TooltipPlacement.serializer(), null)
                    backgroundColor = decodeNullableSerializableElement(descriptor, 7, PeltedorColor.SERIALIZER, null)
                    productTagBorderColor = decodeNullableSerializableElement(descriptor, 8, PeltedorColor.SERIALIZER, null)
                    productTagTitleColor = decodeNullableSerializableElement(descriptor, 9, PeltedorColor.SERIALIZER, null)
                    productTagPriceColor = decodeNullableSerializableElement(descriptor, 10, PeltedorColor.SERIALIZER, null)
                    textScale = decodeFloatElement(descriptor, 11)
                    price = decodeStringElement(descriptor, 12)
                    isBold = decodeBooleanElement(descriptor, 13)
                    isItalic = decodeBooleanElement(descriptor, 14)
                    priceIsBold = decodeBooleanElement(descriptor, 15)
                    priceIsItalic = decodeBooleanElement(descriptor, 16)
                } else {
                    // Each decodeElementIndex call returns the position of the next element
                    // present in the input, so absent optional keys never reach the when and keep
                    // their defaults. For example, input with only title, theme, x, y and outlink
                    // yields indices 0, 1, 2, 3, 5 and then DECODE_DONE. That leaves hasTitle
                    // true, price empty and placement null until it is set to UpMiddle. If a key
                    // repeats, the later value overwrites the earlier one.
                    while (true) {
                        when (val i = decodeElementIndex(descriptor)) {
                            0 -> title = decodeStringElement(descriptor, 0)
                            1 -> theme = decodeStringElement(descriptor, 1)
                            2 -> x = decodeFloatElement(descriptor, 2)
                            3 -> y = decodeFloatElement(descriptor, 3)
                            4 -> hasTitle = decodeBooleanElement(descriptor, 4)
                            5 -> outlink = decodeStringElement(descriptor, 5)
                            6 -> tooltipPlacement = decodeSerializableElement(descriptor, 6, TooltipPlacement.serializer(), tooltipPlacement)
                            7 -> backgroundColor = decodeNullableSerializableElement(descriptor, 7, PeltedorColor.SERIALIZER, backgroundColor)
                            8 -> productTagBorderColor = decodeNullableSerializableElement(
                                descriptor,
                                8,
                                PeltedorColor.SERIALIZER,
                                productTagBorderColor
                            )
                            9 -> productTagTitleColor = decodeNullableSerializableElement(
                                descriptor,
                                9,
                                PeltedorColor.SERIALIZER,
                                productTagTitleColor
                            )

                            10 -> productTagPriceColor = decodeNullableSerializableElement(
                                descriptor,
                                10,
                                PeltedorColor.SERIALIZER,
                                productTagPriceColor
                            )

                            11 -> textScale = decodeFloatElement(descriptor, 11)
                            12 -> price = decodeStringElement(descriptor, 12)
                            13 -> isBold = decodeBooleanElement(descriptor, 13)
                            14 -> isItalic = decodeBooleanElement(descriptor, 14)
                            15 -> priceIsBold = decodeBooleanElement(descriptor, 15)
                            16 -> priceIsItalic = decodeBooleanElement(descriptor, 16)
                            // DECODE_DONE ends the loop once the input has no more elements. Any
                            // index not handled here, such as one a format reports for a name it
                            // does not know, throws SerializationException below.
                            CompositeDecoder.DECODE_DONE -> break

                            else -> throw SerializationException("An unknown field for index $i")
                        }
                    }
                }

                // Missing required fields throw only here. Because arguments are evaluated in the
                // order written, the exception names the first absent one among title, theme, x, y
                // and outlink.
                return@decodeStructure ProductTagLayer(
                    title = title ?: throw MissingFieldException("title", descriptor.serialName),
                    theme = theme ?: throw MissingFieldException("theme", descriptor.serialName),
                    positionX = x ?: throw MissingFieldException("x", descriptor.serialName),
                    positionY = y ?: throw MissingFieldException("y", descriptor.serialName),
                    hasTitle = hasTitle,
                    outlink = outlink ?: throw MissingFieldException("outlink", descriptor.serialName),
                    tooltipPlacement = tooltipPlacement ?: TooltipPlacement.UpMiddle,
                    backgroundColor = backgroundColor,
                    productTagBorderColor = productTagBorderColor,
                    productTagTitleColor = productTagTitleColor,
                    productTagPriceColor = productTagPriceColor,
                    textScale = textScale,
                    price = price,
                    isBold = isBold,
                    isItalic = isItalic,
                    priceIsBold = priceIsBold,
                    priceIsItalic = priceIsItalic,
                )
            }
        }

        override fun serialize(encoder: Encoder, value: ProductTagLayer) = Unit
    }
}
