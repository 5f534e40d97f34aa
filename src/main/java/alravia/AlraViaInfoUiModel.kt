/*
 * Holds the charger, space, rate and cost-estimate values for one charge, and moves them between
 * Android components through a hand-written Parcel format. writeToParcel writes the fields in
 * declaration order, and CREATOR reads them back in that same order, so both sequences must change
 * together. The rate type is nested by handing the same Parcel to ChargingType's own write and
 * read methods.
 */
package alravia

import android.os.Parcel
import android.os.Parcelable

data class AlraViaInfoUiModel(
    val chargerId: Long,
    val chargerUid: String,
    val spaceUid: String,
    val spaceName: String,
    val locationName: String,
    val cyraTra: String,
    val connectionFee: Float,
    val ratePrice: Float,
    val rateType: ChargingType,
    val maxChargingPower: Int,
    val sessionDuration: Int,
    val totalCostEstimation: Float,
    val currencyCode: String,
): Parcelable {

    /**
     * Each write has to match, one for one, the read at the same position in createFromParcel. A
     * field added to only one side shifts every read that follows it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(chargerId)
        parcel.writeString(chargerUid)
        parcel.writeString(spaceUid)
        parcel.writeString(spaceName)
        parcel.writeString(locationName)
        parcel.writeString(cyraTra)
        parcel.writeFloat(connectionFee)
        parcel.writeFloat(ratePrice)
        // Writes the enum's name as a string in the middle of the stream, so the reader must call
        // ChargingType.CREATOR at exactly this point.
        rateType.writeToParcel(parcel, flags)
        parcel.writeInt(maxChargingPower)
        parcel.writeInt(sessionDuration)
        parcel.writeFloat(totalCostEstimation)
        parcel.writeString(currencyCode)
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlraViaInfoUiModel> {
        /**
         * Every string is read with !!, so a null string at any string position throws
         * NullPointerException instead of building a model. writeToParcel only writes non-null
         * String properties, so a parcel it produced always has values there.
         */
        override fun createFromParcel(parcel: Parcel): AlraViaInfoUiModel {
            return AlraViaInfoUiModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readFloat(),
                ChargingType.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AlraViaInfoUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
