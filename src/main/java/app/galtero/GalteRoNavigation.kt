/*
 * Declares the charger-already-linked bottom sheet and an external how-to-invite page as
 * navigation destinations. It also adds NavController helpers that reach them through the same
 * private route strings used at registration.
 */
package app.galtero

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.activity
import app.di5.ResourceIds
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.bottomSheet
import com.privorio.link_charger.presentation.link_charger.ChargerAlreadyLinkedTroubleShootingView

@OptIn(ExperimentalMaterialNavigationApi::class)
internal fun NavGraphBuilder.chargerAlreadyLinkedDestination(
    onBackClicked: () -> Unit,
    onHowToInviteUsersClicked: () -> Unit
) {
    // Both callbacks go straight to the troubleshooting view, and the sheet adds no navigation of
    // its own.
    bottomSheet(ChargerAlreadyLinked) { ChargerAlreadyLinkedTroubleShootingView(onBackClicked, onHowToInviteUsersClicked) }
}

fun NavGraphBuilder.howToInviteUsersDestination(context: Context) {
    activity(HowToInviteUsers) {
        action = Intent.ACTION_VIEW
        // The URI is read from a string resource when the graph is built. Navigating here starts
        // an activity that views it.
        data = Uri.parse(context.getString(ResourceIds.lh))
    }
}

fun NavController.navigateToChargerAlreadyLinked() {
    navigate(ChargerAlreadyLinked)
}

fun NavController.navigateToHowToInviteUsers() {
    navigate(HowToInviteUsers)
}

private const val ChargerAlreadyLinked = "charger_already_linked"
private const val HowToInviteUsers = "how_to_invite_users"
