/*
 * Holds social sign-in data and passes it through an Android Parcel, writing and reading it field
 * by field in one fixed order.
 */
package app.auth.social

import android.os.Parcel
import android.os.Parcelable
import com.privorio.sdk.model.user_auth.SocialAuthSdkProvider

data class SocialLoginInfo(
    val provider: SocialAuthSdkProvider,
    val name: String,
    val surname: String?,
    val id: String,
    val token: String,
    val countryId: String = ""
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<SocialLoginInfo> {
        override fun createFromParcel(parcel: Parcel): SocialLoginInfo {
            // The read order must match writeToParcel. Only surname may be null: a null in any
            // other slot fails at !!, and an unknown provider name fails in valueOf.
            return SocialLoginInfo(
                SocialAuthSdkProvider.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SocialLoginInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(provider.name)
        dest.writeString(name)
        dest.writeString(surname)
        dest.writeString(id)
        dest.writeString(token)
        dest.writeString(countryId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialLoginInfo> = ParcelCreator()
    }
}
