/*
 * An option made of named integer choices. It is parcelled as a count followed by each item's
 * fields in list order, and the creator reads the count first and then exactly that many items.
 */
package app.feature.params

import android.os.Parcel
import android.os.Parcelable

data class FeatureParamOptionListUIModel(
    val list: List<FeatureParamListUIModel>
) : FeatureParamOption(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(list.size)
            val list = list
            for (i in 0 until list.size) {
                // Items are written inline with no per-item header, so reading must use the
                // matching item creator.
                list[i].writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeatureParamOptionListUIModel> {
        override fun createFromParcel(parcel: Parcel): FeatureParamOptionListUIModel {
            val size = parcel.readInt()
            // An empty list writes only the count 0, and reading it yields an empty list.
            val list = ArrayList<FeatureParamListUIModel>(size)
            for (i in 0 until size) {
                list.add(FeatureParamListUIModel.CREATOR.createFromParcel(parcel))
            }
            return FeatureParamOptionListUIModel(list)
        }

        override fun newArray(size: Int): Array<FeatureParamOptionListUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
