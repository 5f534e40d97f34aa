/*
 * Carries three keys for payment authorization through a Parcel, so the config can travel in an
 * Intent or Bundle. writeToParcel writes the strings in a fixed order and ConfigCreator reads them
 * back in that same order, so the two must change together.
 */
package payment

import android.os.Parcel
import android.os.Parcelable

data class ConfirmPaymentAuthorizationConfig(
    val stripeKey: String,
    val chargerUid: String,
    val chargerSpaceUid: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(stripeKey)
        dest.writeString(chargerUid)
        dest.writeString(chargerSpaceUid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmPaymentAuthorizationConfig> = ConfigCreator()
    }

    class ConfigCreator : Parcelable.Creator<ConfirmPaymentAuthorizationConfig> {

        override fun createFromParcel(parcel: Parcel): ConfirmPaymentAuthorizationConfig {
            // The non-null asserts throw if a null string is read back for any of the three
            // fields.
            return ConfirmPaymentAuthorizationConfig(
                stripeKey = parcel.readString()!!,
                chargerUid = parcel.readString()!!,
                chargerSpaceUid = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConfirmPaymentAuthorizationConfig?> {
            return arrayOfNulls(size)
        }
    }
}
