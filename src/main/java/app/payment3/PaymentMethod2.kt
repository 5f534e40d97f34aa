/*
 * Represents a payment method as either no method or a card, and each case is Parcelable with its
 * own writer and CREATOR. A card delegates its parcel contents to PaymentMethodUi, while the empty
 * case writes a single int. Neither case writes a type tag, so a reader must already know which
 * subtype's CREATOR to use.
 */
package app.payment3

import android.os.Parcel
import android.os.Parcelable

sealed class PaymentMethod2 : Parcelable {

    object Empty : PaymentMethod2() {
        override fun describeContents() = 0

        // Marker value; read back and discarded by CREATOR
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                return let {
                    // Consuming the int leaves the read position where the write ended.
                    parcel.readInt()
                    Empty
                }
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Card(
        val paymentMethodData: PaymentMethodUi
    ) : PaymentMethod2() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes the card's three strings directly, with nothing added before them.
            paymentMethodData.writeToParcel(dest, flags)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
         * needs.
         */
        companion object CREATOR : Parcelable.Creator<Card> {
            override fun createFromParcel(parcel: Parcel) = Card(
                PaymentMethodUi.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Card>(size)
        }
    }
}
