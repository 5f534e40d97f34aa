/*
 * Stand-in for Google Play services' One Tap sign-in service, which can't run here (no Play services): a
 * SignInClient around the served library's client. A request for accounts already authorised for the app fails
 * when the user has none, as the service does; any other request offers the account sheet (a PendingIntent). The
 * sheet answers "cancelled" unless a test sets the Google identity the user picks (nextIdentity); its answer is
 * the result intent the sheet hands back, in the form the served client's getSignInCredentialFromIntent reads.
 */
package googleauth

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class OneTapSignIn(private val context: Context, served: SignInClient) : SignInClient by served {

    /** A Google account as the sheet hands it on: the e-mail is the credential's id, the token the Google ID token. */
    data class GoogleIdentity(val email: String, val givenName: String, val familyName: String?, val idToken: String)

    override fun beginSignIn(request: BeginSignInRequest): Task<BeginSignInResult> {
        val picked = nextIdentity
        if (request.googleIdTokenRequestOptions.filterByAuthorizedAccounts() && (picked == null || picked.email !in authorised)) {
            return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "Cannot find a matching credential.")))
        }
        val sheet = Intent(SHEET).setPackage(context.packageName)
        return Tasks.forResult(BeginSignInResult(PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE)))
    }

    companion object {
        const val SHEET = "googleauth.ONE_TAP_SHEET"

        /** The identity the user picks on the next sheet; none: the user closes it. */
        @Volatile
        var nextIdentity: GoogleIdentity? = null

        private val authorised = mutableSetOf<String>()

        /** The sheet's answer to the activity that opened it: result code and intent. */
        fun sheetAnswer(): Pair<Int, Intent> {
            val data = Intent()
            val identity = nextIdentity.also { nextIdentity = null }
            if (identity == null) {
                SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_CANCELED, data, "status")
                return Activity.RESULT_CANCELED to data
            }
            authorised += identity.email
            val parcel = Parcel.obtain()
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            SafeParcelWriter.writeString(parcel, 1, identity.email, false)
            SafeParcelWriter.writeString(parcel, 2, listOfNotNull(identity.givenName, identity.familyName).joinToString(" "), false)
            SafeParcelWriter.writeString(parcel, 3, identity.givenName, false)
            identity.familyName?.let { SafeParcelWriter.writeString(parcel, 4, it, false) }
            SafeParcelWriter.writeString(parcel, 7, identity.idToken, false)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            parcel.setDataPosition(0)
            val credential = SignInCredential.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            SafeParcelableSerializer.serializeToIntentExtra(credential, data, "sign_in_credential")
            SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, data, "status")
            return Activity.RESULT_OK to data
        }
    }
}
