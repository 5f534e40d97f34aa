/*
 * Holds a card's brand, last four digits and expiration date for display and carries them through
 * Parcels. The fields are written and read as three strings in the same order. The creator is
 * exposed as a static CREATOR field so a Parcel can rebuild the object.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

data class PaymentMethodUi(
    val brand: String,
    val last4: String,
    val expirationDate: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodUi> = PaymentMethodUiCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeString(last4)
        dest.writeString(expirationDate)
    }

    class PaymentMethodUiCreator : Parcelable.Creator<PaymentMethodUi> {
        /**
         * Reads the strings back in the order writeToParcel wrote them, and each !! throws if a
         * null string is read.
         */
        override fun createFromParcel(parcel: Parcel): PaymentMethodUi {
            return PaymentMethodUi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodUi?> {
            return arrayOfNulls(size)
        }
    }
}
