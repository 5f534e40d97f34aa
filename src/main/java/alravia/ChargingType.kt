/*
 * Lists the three rate kinds. Each one goes into a Parcel as its constant name and comes back out
 * through valueOf.
 */
package alravia

import android.os.Parcel
import android.os.Parcelable

enum class ChargingType: Parcelable {
    Energy,
    Time,
    Access;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChargingType> {
        override fun createFromParcel(parcel: Parcel): ChargingType {
            // valueOf throws IllegalArgumentException for an unknown name. Renaming a constant
            // therefore breaks the reading of any parcel written under the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ChargingType?> {
            return arrayOfNulls(size)
        }
    }

}
