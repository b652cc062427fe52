/*
 * Base layer with no start or end offset; subclasses may override both getters. Its Parcel form is
 * a single marker 1, and the creator returns a plain PeltedorLayer for any non-zero marker and
 * null for 0, so subclass data is not carried by this creator.
 */
package com.fentavio.peltedor.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
internal open class PeltedorLayer() : Parcelable {

    open val startOffset: Float?
        get() = null

    open val endOffset: Float?
        get() = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class PeltedorLayerCreator : Parcelable.Creator<PeltedorLayer> {
        override fun createFromParcel(parcel: Parcel): PeltedorLayer? {
            return if (parcel.readInt() != 0) PeltedorLayer() else null
        }

        override fun newArray(size: Int): Array<PeltedorLayer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeltedorLayer> = PeltedorLayerCreator()
    }
}
