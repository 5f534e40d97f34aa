/*
 * Holds a serial number and PUK decoded by Gson from "SerialNumber" or "serialNumber" and from
 * "UID", and can be passed through a Parcel.
 */
package app.torsanor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OldQuabeTecModel(
    @SerializedName(value = "SerialNumber", alternate = ["serialNumber"])
    val serialNumber: String? = null,
    @SerializedName(value = "UID")
    val puk: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel: serial number first, then
     * PUK.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serialNumber)
        dest.writeString(puk)
    }

    /**
     * Android looks up a Parcelable's creator by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<OldQuabeTecModel> {
        override fun createFromParcel(parcel: Parcel): OldQuabeTecModel {
            return OldQuabeTecModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<OldQuabeTecModel?> {
            return arrayOfNulls(size)
        }
    }
}
