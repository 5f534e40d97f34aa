/*
 * Carries the full breakdown of one payment with its amounts, percentage and energy already
 * formatted as display strings. It implements Parcelable by hand. writeToParcel and the nested
 * creator must handle the same twelve values in the same order, or fields shift into the wrong
 * slots. The static CREATOR field is what the Android framework looks up to rebuild instances.
 */
package app.payment.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

data class PaymentDetailsUIModel(
    val place: String,
    val cyraTra: String,
    val type: PaymentType,
    val total: String,
    val subtotal: String,
    val taxes: String,
    val taxPercentage: String,
    val energyInKwh: String,
    val chargingTimeInSeconds: Int,
    val createdAtInMillis: Long,
    val invoiceId: Long,
    val invoiceHasToBePaid: Boolean
) : Parcelable {

    fun formatChargingTime(context: Context): String {
        return formatChargingDuration(context, chargingTimeInSeconds)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(place)
            writeString(cyraTra)
            // The enum is written by its name. The creator rebuilds it with valueOf, which throws
            // if the name matches no PaymentType constant, for example after a rename.
            writeString(type.name)
            writeString(total)
            writeString(subtotal)
            writeString(taxes)
            writeString(taxPercentage)
            writeString(energyInKwh)
            writeInt(chargingTimeInSeconds)
            writeLong(createdAtInMillis)
            writeLong(invoiceId)
            // The flag is stored as 1 or 0, and the creator reads any nonzero int as true.
            writeInt(if (invoiceHasToBePaid) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetailsUIModel> = PaymentDetailsCreator()
    }

    class PaymentDetailsCreator : Parcelable.Creator<PaymentDetailsUIModel> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them. Each non-null assertion
         * throws if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) =
            PaymentDetailsUIModel(
                parcel.readString()!!,
                parcel.readString()!!,
                PaymentType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int) = arrayOfNulls<PaymentDetailsUIModel>(size)
    }
}
