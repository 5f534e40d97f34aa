/*
 * Carries one invoice's display fields and makes them Parcelable by hand: writeToParcel writes
 * each field in constructor order, and CREATOR reads them back in that same order to rebuild the
 * object.
 */
package invoice

import android.os.Parcel
import android.os.Parcelable

data class InvoiceUiModel(
    val id: Long,
    val issueDateMillis: Long,
    val amountDue: String,
    val total: String,
    val subtotal: String,
    val tax: String,
    val taxPercentage: String,
    val groupName: String,
    val html: String,
    val status: InvoiceStatus,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(issueDateMillis)
        dest.writeString(amountDue)
        dest.writeString(total)
        dest.writeString(subtotal)
        dest.writeString(tax)
        dest.writeString(taxPercentage)
        dest.writeString(groupName)
        dest.writeString(html)
        // The status travels as its enum name; valueOf on read throws if the name matches no
        // constant.
        dest.writeString(status.name)
    }

    companion object CREATOR : Parcelable.Creator<InvoiceUiModel> {
        /**
         * Reads must mirror writeToParcel's order exactly, and any null string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel) = InvoiceUiModel(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            InvoiceStatus.valueOf(parcel.readString()!!)
        )

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<InvoiceUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
