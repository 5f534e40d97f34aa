/*
 * A hand-written Parcelable for an unfinished charging session. writeToParcel and createFromParcel
 * must use the same order: string, long, string, then the status name.
 */
package app.session.model

import android.os.Parcel
import android.os.Parcelable

data class PpcActiveSession(
    val alraViaUid: String,
    val chargerId: Long,
    val chargerUid: String,
    val status: SessionStatus
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(alraViaUid)
        dest.writeLong(chargerId)
        dest.writeString(chargerUid)
        dest.writeString(status.name) // Store enum as String
    }

    companion object CREATOR : Parcelable.Creator<PpcActiveSession> {
        override fun createFromParcel(parcel: Parcel): PpcActiveSession {
            // The non-null assertions throw if a string slot held null. valueOf throws
            // IllegalArgumentException when the stored name matches no SessionStatus constant.
            return PpcActiveSession(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                SessionStatus.valueOf(parcel.readString()!!) // Restore enum from String
            )
        }

        /**
         * Creates an array of the requested size filled with null, as the Parcelable.Creator
         * contract requires.
         */
        override fun newArray(size: Int): Array<PpcActiveSession?> {
            return arrayOfNulls(size)
        }
    }
}
