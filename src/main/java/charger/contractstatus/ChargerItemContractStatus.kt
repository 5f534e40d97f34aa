/*
 * Carries four access and billing flags for a charger item and lets Android pass them between
 * components through a Parcel. The secondary constructor reads back the ints written by
 * writeToParcel, turning each nonzero value into true, and the companion CREATOR builds instances
 * through that constructor.
 */
package charger.contractstatus

import android.os.Parcel
import android.os.Parcelable

data class ChargerItemContractStatus(
    val userPendingActions: Boolean,
    val adminPendingActions: Boolean,
    val paidInvoices: Boolean,
    val canAccessToCharger: Boolean
) : Parcelable {

    /**
     * The reads must keep the same order as the writes in writeToParcel, or the flags would come
     * back swapped.
     */
    constructor(source: Parcel) : this(
        0 != source.readInt(),
        0 != source.readInt(),
        0 != source.readInt(),
        0 != source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt((if (userPendingActions) 1 else 0))
        writeInt((if (adminPendingActions) 1 else 0))
        writeInt((if (paidInvoices) 1 else 0))
        writeInt((if (canAccessToCharger) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargerItemContractStatus> = ContractStatusCreator()
    }

    private class ContractStatusCreator : Parcelable.Creator<ChargerItemContractStatus> {
        override fun createFromParcel(source: Parcel) = ChargerItemContractStatus(source)
        override fun newArray(size: Int) = arrayOfNulls<ChargerItemContractStatus>(size)
    }
}
