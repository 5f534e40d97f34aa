/*
 * Range options check a candidate integer against a list of ranges. The single variant accepts a
 * value inside any range's start..end. The double variant also accepts the negated mirror
 * -end..-start. In both variants the value must also pass isValueAligned for the same range that
 * matched. Both variants parcel as a count followed by each range's four ints, and their creators
 * read the same layout back.
 */
package app.feature.params

import android.os.Parcel
import android.os.Parcelable

sealed class FeatureParamOptionRange constructor(
    open val list: List<FeatureParamRangeUIModel>
) : FeatureParamOption(), Parcelable {

    /**
     * Both implementations use any over list, so an empty list rejects every value.
     */
    abstract fun isValueInRange(newValue: Int): Boolean

    data class FeatureParamOptionSingleRangeUIModel constructor(
        override val list: List<FeatureParamRangeUIModel>
    ) : FeatureParamOptionRange(list), Parcelable {

        override fun isValueInRange(newValue: Int): Boolean {
            val listValue = list.asIterable()
            // Example: with range 0..100, the value 50 passes the bounds test and 150 fails it,
            // whatever its alignment.
            return listValue.any {
                newValue in (it.start..it.end) && newValue.isValueAligned(it)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                // The count comes first so that the creator knows how many four-int ranges follow.
                writeInt(list.size)
                val list = list
                for (i in 0 until list.size) {
                    list[i].writeToParcel(this, flags)
                }
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeatureParamOptionSingleRangeUIModel> = SingleFeatureParamOptionRangeCreator()
        }

        class SingleFeatureParamOptionRangeCreator : Parcelable.Creator<FeatureParamOptionSingleRangeUIModel> {
            override fun createFromParcel(parcel: Parcel): FeatureParamOptionSingleRangeUIModel {
                // The count is read first, then that many ranges are read in the order they were
                // written.
                val size = parcel.readInt()
                val list = ArrayList<FeatureParamRangeUIModel>(size)
                for (i in 0 until size) {
                    list.add(FeatureParamRangeUIModel.CREATOR.createFromParcel(parcel))
                }
                return FeatureParamOptionSingleRangeUIModel(list)
            }

            override fun newArray(size: Int): Array<FeatureParamOptionSingleRangeUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FeatureParamOptionDoubleRangeUIModel constructor(
        override val list: List<FeatureParamRangeUIModel>
    ) : FeatureParamOptionRange(list), Parcelable {

        override fun isValueInRange(newValue: Int): Boolean {
            val listValue = list.asIterable()
            // Example: with range 10..20, both 15 and -15 pass the bounds test, while 5 and -5
            // fail. The mirror is written as -end..-start so that the IntRange stays ascending.
            return listValue.any {
                (newValue in (it.start..it.end) || newValue in (-it.end..-it.start)) && newValue.isValueAligned(it)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeInt(list.size)
                val list = list
                for (i in 0 until list.size) {
                    list[i].writeToParcel(this, flags)
                }
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeatureParamOptionDoubleRangeUIModel> = DoubleFeatureParamOptionRangeCreator()
        }

        class DoubleFeatureParamOptionRangeCreator : Parcelable.Creator<FeatureParamOptionDoubleRangeUIModel> {
            override fun createFromParcel(parcel: Parcel): FeatureParamOptionDoubleRangeUIModel {
                // The layout is identical to the single variant; only the class built at the end
                // differs.
                val size = parcel.readInt()
                val list = ArrayList<FeatureParamRangeUIModel>(size)
                for (i in 0 until size) {
                    list.add(FeatureParamRangeUIModel.CREATOR.createFromParcel(parcel))
                }
                return FeatureParamOptionDoubleRangeUIModel(list)
            }

            override fun newArray(size: Int): Array<FeatureParamOptionDoubleRangeUIModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
