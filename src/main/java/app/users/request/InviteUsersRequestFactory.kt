/*
 * Builds a request that invites one email address to an access configuration, using the app's
 * package name as branding id.
 */
package app.users.request

import android.content.Context
import app.remote.toApiLanguage
import com.privorio.sdk.internal.api.request.InviteUsersToAccessConfigRequest
import java.util.Locale

class InviteUsersRequestFactory(private val context: Context) {
    fun createInviteRequest(accessConfigId: Long, email: String): InviteUsersToAccessConfigRequest {
        // Read on every call, so the request language follows the device locale at the time the
        // request is built.
        val locale = Locale.getDefault()
        val selectedLocale = locale.toApiLanguage()
        val application = context.packageName

        return InviteUsersToAccessConfigRequest(
            accessConfigId = accessConfigId,
            users = listOf(
                InviteUsersToAccessConfigRequest.User(email = email),
            ),
            language = selectedLocale,
            profile = 1,
            brandingId = application,
        )
    }
}
