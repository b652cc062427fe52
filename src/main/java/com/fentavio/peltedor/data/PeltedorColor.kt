/*
 * Wraps one packed color int so it can be read from JSON through kotlinx.serialization and passed
 * between Android components as a Parcelable. Deserialization decodes a single string and hands it
 * to Color.parseColor, while parcelling writes the bare int and the creator reads exactly one int
 * back. Equality and hashing look only at that int, so wrappers parsed from two spellings of the
 * same color are equal.
 */
package com.fentavio.peltedor.data

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.ColorInt

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder

@Serializable(with = PeltedorColor.ColorWrapperSerializer::class)
internal class PeltedorColor(
    @ColorInt
    val color: Int
) : Parcelable {
    // Colors arrive as strings such as "#RRGGBB" and are parsed into color ints
    @Serializer(forClass = PeltedorColor::class)
    object ColorWrapperSerializer : KSerializer<PeltedorColor> {

        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.fentavio.peltedor.data.ColorWrapper") {
                element<String>("color")
            }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so one
         * bad color fails the whole enclosing decode.
         */
        override fun deserialize(decoder: Decoder): PeltedorColor =
            PeltedorColor(Color.parseColor(decoder.decodeString()))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorColor> = ColorWrapperCreator()

        /**
         * ProductTagLayer's serializer passes this for each of its four color elements.
         */
        internal val SERIALIZER = ColorWrapperSerializer
    }

    class ColorWrapperCreator : Parcelable.Creator<PeltedorColor> {
        override fun createFromParcel(source: Parcel): PeltedorColor {
            // Reads the one int that writeToParcel writes, and nothing else may be read here.
            return PeltedorColor(source.readInt())
        }

        override fun newArray(size: Int): Array<PeltedorColor?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeltedorColor) return false

        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        return color
    }

    override fun toString(): String {
        return "ColorWrapper(color=$color)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
    }
}
