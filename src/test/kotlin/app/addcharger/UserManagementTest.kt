/*
 * Drives the invite screen and the users list end to end under Robolectric, against a CloudStub
 * server that is seeded once for the whole class. The seed is an owner with Garage (40001) and
 * Carport (40002), a guest outside the group, and two group users who may use only Carport. Each
 * test reaches its screen through the home list's user-management button, with the two remote
 * flags set before the test and removed after it. Each test then checks what the stub recorded:
 * invitations, group users' charger ids, or counts of received requests.
 */
package app.addcharger

import android.app.Activity
import android.view.View
import app.payments.LoggedInApp
import app.start.AppStart
import chargers.home.LorveVexFragment
import cloudstub.CloudStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.features.chargers_group_user_management.presentation.invite_user.InviteUserToChargersActivity
import com.privorio.features.chargers_group_user_management.presentation.user_management.UserManagementActivity
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** A charger owner invites another user to some of its chargers and manages the users of its group, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserManagementTest {
    companion object {
        private val cloud = CloudStub()
        private lateinit var owner: CloudStub.User

        @BeforeClass @JvmStatic
        fun serve() {
            AppStart.pointAt(cloud.start())
            // Kept because the stub's invitations and groupUsers lookups are keyed by this owner.
            owner = cloud.createUser("owner@example.com", "Secret-123", "Olga", "Owner")
            cloud.addCharger(owner, 40001, "Garage")
            cloud.addCharger(owner, 40002, "Carport")
            cloud.createUser("guest@example.com", "Guest-123", "Gil", "Guest")
            cloud.addGroupUser(owner, cloud.createUser("family@example.com", "Family-123", "Fay", "Family"), 40002)
            cloud.addGroupUser(owner, cloud.createUser("kin@example.com", "Kin-123", "Kim", "Kin"), 40002)
        }

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /**
     * Both flags go into FirebaseRemoteConfig's map before each test and are removed after it.
     */
    private val flags = listOf("invite_users", "manage_users")

    @Before
    fun flagsOn() = flags.forEach { FirebaseRemoteConfig.getInstance().all[it] = FirebaseRemoteConfigValue("true") }

    @After
    fun flagsOff() = flags.forEach { FirebaseRemoteConfig.getInstance().all.remove(it) }

    /**
     * The screens of the home list's user-management menu (remote flags invite_users and manage_users): its button
     * opens the menu, whose invite row opens the invite screen and its manage row the users list.
     */
    private fun userManagement(invite: Boolean): Activity {
        val main = LoggedInApp.mainScreen("owner@example.com", "Secret-123")
        val home = main.supportFragmentManager.fragments.filterIsInstance<LorveVexFragment>().first()
        Screens.tap(home.requireView().requireViewById<View>(R.id.second_image))
        AppStart.screenshot(main, File("target/screenshots/addcharger/home-list.png"))
        // The sheet opened by the tap is taken as the last window Screens reports.
        AppStart.screenshot(Screens.windows().last(), File("target/screenshots/addcharger/actions-sheet.png"))
        // The invite argument chooses the menu row. LoggedInApp.follow returns the screen that row
        // started, which callers cast or check.
        Screens.clickText(main.getString(if (invite) R.string.invite_user_to_chargers_title else R.string.user_management_user_title))
        return LoggedInApp.follow()
    }

    @Test
    fun `a user invited to a chosen charger is sent an invitation to that charger`() {
        val invite = userManagement(invite = true) as InviteUserToChargersActivity
        Screens.type("txfEmail", "guest@example.com")
        Screens.click("btnContinue")
        Screens.clickText("Garage")
        // The charger step's button continues to the recap; the recap's button sends the invitation.
        Screens.clickText(invite.getString(R.string.continue_button_label))
        // The recap: the e-mail and the chosen charger, then the invitation is sent.
        assertTrue(AppStart.idleUntil { "guest@example.com" in Screens.texts() && "Garage" in Screens.texts() })
        AppStart.screenshot(invite, File("target/screenshots/addcharger/invite-recap.png"))
        Screens.clickText(invite.getString(R.string.send_button_label))
        Screens.click("btnClose")
        assertTrue(AppStart.idleUntil { invite.isFinishing })
        // Only Garage was picked, so the guest's invitation holds just 40001, as a Long.
        assertEquals(mapOf("guest@example.com" to listOf(40001L)), cloud.invitations(owner))
    }

    @Test
    fun `a malformed e-mail or a user of the group already is refused and nobody is invited`() {
        val invite = userManagement(invite = true) as InviteUserToChargersActivity
        // Taken before typing because the shared stub already holds requests from earlier tests.
        // The final comparison then shows that neither refusal added an invite or access-config
        // request.
        val sent = cloud.received.count { it == "POST /v3/users/invite" || it == "POST /v3/access-configs" }
        Screens.type("txfEmail", "guest-at-example")
        Screens.click("btnContinue")
        // A malformed address brings up the e-mail help text; next, a group member's address
        // brings up the already-invited title.
        assertTrue(AppStart.idleUntil { invite.getString(R.string.chargers_group_users_help_email) in Screens.texts() })
        Screens.type("txfEmail", "family@example.com")
        Screens.click("btnContinue")
        assertTrue(AppStart.idleUntil { invite.getString(R.string.invite_user_email_already_invited_title) in Screens.texts() })
        AppStart.screenshot(invite, File("target/screenshots/addcharger/invite-refused.png"))
        assertEquals(sent, cloud.received.count { it == "POST /v3/users/invite" || it == "POST /v3/access-configs" })
    }

    @Test
    fun `a user given access to another charger and then removed leaves the group`() {
        val users = userManagement(invite = false)
        assertEquals(UserManagementActivity::class.java, users.javaClass)
        // The users list: the group's users; one's access opens from its row.
        Screens.clickText("Kim Kin")
        // Redraws the users screen before each read of its texts, for up to 30 seconds. The result
        // is asserted after the screenshot, with the texts as the failure message.
        val shown = AppStart.idleUntil(30_000) { Screens.draw(users); "Carport" in Screens.texts() }
        AppStart.screenshot(users, File("target/screenshots/addcharger/user-access.png"))
        assertTrue(Screens.texts().toString(), shown)
        // Edit: the user may use the Garage too.
        Screens.click("btnEditChargerAccess")
        Screens.clickText("Garage")
        Screens.clickText(users.getString(R.string.save))
        // Kim started with 40002; adding Garage gives both ids. The comparison uses sets, so their
        // order does not matter.
        assertTrue(AppStart.idleUntil { cloud.groupUsers(owner)["kin@example.com"]?.toSet() == setOf(40001L, 40002L) })
        // Remove: the user leaves the group.
        Screens.click("cllUser")
        Screens.clickText(users.getString(R.string.common_delete))
        // With Kim deleted, Fay is the only group user left in the stub.
        assertTrue(AppStart.idleUntil { cloud.groupUsers(owner).keys == setOf("family@example.com") })
    }

    @Test
    fun `a user's access moved from one charger to another while editing is saved as chosen`() {
        val users = userManagement(invite = false)
        Screens.clickText("Fay Family")
        assertTrue(Screens.texts().toString(), AppStart.idleUntil(30_000) { Screens.draw(users); "Carport" in Screens.texts() })
        // Edit: a second charger row still answers after the first change.
        Screens.click("btnEditChargerAccess")
        // Waits for each row to be enabled before tapping it. This checks that the Carport row
        // still responds after Garage was changed.
        assertTrue(AppStart.idleUntil { Screens.enabledText("Garage") })
        Screens.clickText("Garage")
        assertTrue(AppStart.idleUntil { Screens.enabledText("Carport") })
        Screens.clickText("Carport")
        Screens.clickText(users.getString(R.string.save))
        // Fay started with [40002]; adding Garage and removing Carport leaves exactly [40001],
        // compared as an ordered list.
        assertTrue(AppStart.idleUntil { cloud.groupUsers(owner)["family@example.com"] == listOf(40001L) })
    }
}
