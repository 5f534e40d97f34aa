/*
 * A data-less singleton option. It writes one marker int so that its parcel entry is not empty,
 * and its creator consumes that int and returns the same instance.
 */
package app.feature.params

import android.os.Parcel
import android.os.Parcelable

object FeatureParamOptionDefault : FeatureParamOption(), Parcelable {

    @JvmField
    val CREATOR: Parcelable.Creator<FeatureParamOptionDefault> = FeatureParamOptionDefaultCreator()

    class FeatureParamOptionDefaultCreator : Parcelable.Creator<FeatureParamOptionDefault> {
        override fun createFromParcel(parcel: Parcel): FeatureParamOptionDefault {
            // Consuming the marker keeps the parcel read position in step with what writeToParcel
            // wrote.
            parcel.readInt()
            return FeatureParamOptionDefault
        }

        override fun newArray(size: Int): Array<FeatureParamOptionDefault?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
