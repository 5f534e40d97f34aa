/*
 * Holds a currency's id, display name, symbol and optional ISO code, and lets it travel through
 * Android Parcels. Equality, hashing and toString cover all four fields, as a data class would.
 */
package app.charger.model

import android.os.Parcel
import android.os.Parcelable

class ChargerCurrency(
    val id: Long,
    val formattedName: String,
    val symbol: String,
    val isoCode: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in this order and createFromParcel reads them back in the same order,
        // so changing one side alone misreads the parcel.
        dest.writeLong(id)
        dest.writeString(formattedName)
        dest.writeString(symbol)
        dest.writeString(isoCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargerCurrency) return false

        if (id != other.id) return false
        if (formattedName != other.formattedName) return false
        if (symbol != other.symbol) return false
        return isoCode == other.isoCode
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + formattedName.hashCode()
        result = 31 * result + symbol.hashCode()
        // A null isoCode adds 0, matching equals, which treats two null codes as equal.
        result = 31 * result + (isoCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChargerCurrency(id=$id, formattedName=$formattedName, symbol=$symbol, isoCode=$isoCode)"
    }

    companion object {
        val euro = ChargerCurrency(
            id = 1L,
            "Euro",
            "€",
            "EUR"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<ChargerCurrency> = object : Parcelable.Creator<ChargerCurrency> {
            override fun createFromParcel(parcel: Parcel): ChargerCurrency {
                // formattedName and symbol are asserted non-null, so a null in those slots throws;
                // isoCode may come back null.
                return ChargerCurrency(
                    id = parcel.readLong(),
                    formattedName = parcel.readString()!!,
                    symbol = parcel.readString()!!,
                    isoCode = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ChargerCurrency?> {
                return arrayOfNulls(size)
            }
        }
    }
}
