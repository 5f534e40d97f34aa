/*
 * Holds one named integer choice and parcels it as a nullable string followed by an int. The
 * creator must read those two fields back in the same order.
 */
package app.feature.params

import android.os.Parcel
import android.os.Parcelable

data class FeatureParamListUIModel(
    val name: String?,
    val value: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeatureParamListUIModel> {
        override fun createFromParcel(parcel: Parcel): FeatureParamListUIModel {
            // The name may come back null, because writeString accepts a null name.
            return FeatureParamListUIModel(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<FeatureParamListUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
