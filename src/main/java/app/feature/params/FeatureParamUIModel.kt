/*
 * One feature parameter as shown in the UI. It holds identity, display name, current value, an
 * optional pending newValue, a scale factor and an optional option describing valid input.
 * Parcelling writes the fields in declaration order; newValue is stored as a presence flag
 * followed by the int, and option is stored as a nested parcelable. The creator reads every field
 * back in the same order.
 */
package app.feature.params

import android.os.Parcel
import android.os.Parcelable

data class FeatureParamUIModel(
    val id: String,
    val subgroup: String? = null,
    val name: String,
    val configurable: Boolean,
    val value: Int,
    var newValue: Int? = null,
    val scaleFactor: Int,
    val option: FeatureParamOption?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureParamUIModel> = FeatureParamCreator()
    }

    class FeatureParamCreator : Parcelable.Creator<FeatureParamUIModel> {
        override fun createFromParcel(parcel: Parcel): FeatureParamUIModel {
            // id and name are read with !!, so a parcel holding null for either one throws
            // NullPointerException.
            return FeatureParamUIModel(
                id = parcel.readString()!!,
                subgroup = parcel.readString(),
                name = parcel.readString()!!,
                configurable = parcel.readInt() != 0,
                value = parcel.readInt(),
                newValue = if (parcel.readInt() == 0) null else parcel.readInt(),
                scaleFactor = parcel.readInt(),
                option = parcel.readParcelable(FeatureParamUIModel::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<FeatureParamUIModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(subgroup)
            writeString(name)
            writeInt(if (configurable) 1 else 0)
            writeInt(value)
            // Example: a newValue of 5 writes 1 then 5, and a null newValue writes a single 0. The
            // creator reads the second int only when the flag is non-zero.
            newValue?.also {
                writeInt(1)
                writeInt(it)
            } ?: run {
                writeInt(0)
            }
            writeInt(scaleFactor)
            // writeParcelable also records the concrete class, so readParcelable can rebuild
            // whichever FeatureParamOption subtype was stored, or null.
            writeParcelable(option, flags)
        }
    }
}
