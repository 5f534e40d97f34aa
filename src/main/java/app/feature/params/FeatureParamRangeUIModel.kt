/*
 * One accepted interval with its step and scale factor. It is parcelled as four ints in the fixed
 * order start, end, step, scaleFactor.
 */
package app.feature.params

import android.os.Parcel
import android.os.Parcelable

data class FeatureParamRangeUIModel(
    val start: Int,
    val end: Int,
    val step: Int,
    val scaleFactor: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(end)
        dest.writeInt(step)
        dest.writeInt(scaleFactor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureParamRangeUIModel> = FeatureParamRangeCreator()
    }

    class FeatureParamRangeCreator : Parcelable.Creator<FeatureParamRangeUIModel> {
        override fun createFromParcel(parcel: Parcel): FeatureParamRangeUIModel {
            // The positional arguments depend on readInt returning the fields in the order
            // writeToParcel wrote them. Reordering either side would silently swap values, since
            // all four are ints.
            return FeatureParamRangeUIModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FeatureParamRangeUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
