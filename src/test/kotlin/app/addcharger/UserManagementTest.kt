package app.addcharger

import app.payments.LoggedInApp
import app.start.AppStart
import features.chargers.navigation.UserManagementNavigator
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersActivity
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A charger owner invites another user to some of its chargers (InviteUserToChargersActivity), against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserManagementTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var owner: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            owner = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addCharger(owner, 40001, "Garage")
            cloud.addCharger(owner, 40002, "Carport")
            cloud.createUser("guest@example.com", "Guest-123", "Gil", "Guest")
            cloud.addGroupUser(owner, cloud.createUser("family@example.com", "Family-123", "Fay", "Family"), 40002)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @After
    fun closeWindows() = Screens.closeWindows()

    /**
     * The invite screen, as the home list's user-management menu opens it through the app's UserManagementNavigator (its
     * invite row confirms). The row shows only with the remote flag invite_users; with it set, the next app start in the
     * JVM stalled in the splash under Robolectric (see the h21 notes), so the test leaves the flags off.
     */
    private fun inviteScreen(): InviteUserToChargersActivity {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        UserManagementNavigator(main).onConfirm()
        return LoggedInApp.follow() as InviteUserToChargersActivity
    }

    @Test
    fun `a user invited to a chosen charger is sent an invitation to that charger`() {
        val invite = inviteScreen()
        Screens.type("txfEmail", "guest@example.com")
        Screens.click("btnContinue")
        Screens.clickText("Garage")
        Screens.click("btnSend")
        // The recap: the e-mail and the chosen charger, then the invitation is sent.
        assertTrue(AppStart.idleUntil { "guest@example.com" in Screens.texts() && "Garage" in Screens.texts() })
        AppStart.screenshot(invite, File("target/h21/invite-recap.png"))
        Screens.clickText(invite.getString(R.string.continue_button_label))
        Screens.click("btnClose")
        assertTrue(AppStart.idleUntil { invite.isFinishing })
        assertEquals(mapOf("guest@example.com" to listOf(40001L)), cloud.invitations(owner))
    }

    @Test
    fun `a malformed e-mail or a user of the group already is refused and nobody is invited`() {
        val invite = inviteScreen()
        val sent = cloud.received.count { it == "POST /v3/users/invite" || it == "POST /v3/access-configs" }
        Screens.type("txfEmail", "guest-at-example")
        Screens.click("btnContinue")
        assertTrue(AppStart.idleUntil { invite.getString(R.string.chargers_group_users_help_email) in Screens.texts() })
        Screens.type("txfEmail", "family@example.com")
        Screens.click("btnContinue")
        assertTrue(AppStart.idleUntil { invite.getString(R.string.invite_user_email_already_invited_title) in Screens.texts() })
        AppStart.screenshot(invite, File("target/h21/invite-refused.png"))
        assertEquals(sent, cloud.received.count { it == "POST /v3/users/invite" || it == "POST /v3/access-configs" })
    }
}
