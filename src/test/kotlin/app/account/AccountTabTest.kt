package app.account

import app.charger.animationsOff
import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import app.account.Account.accountTab
import app.payments.LoggedInApp.logIn
import app.payments.LoggedInApp
import app.start.AppStart
import app.support.LoggedIn
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.uikit.molecules.molecule_cell.CellMolecule
import com.privorio.user_config.change_password.presentation.ChangePasswordActivity
import com.privorio.user_config.notifactions_config.presentation.NotificationsConfigActivity
import com.privorio.user_config.personal_info.presentation.PersonalInfoActivity
import com.privorio.user_config.user_image.presentation.UserImageActivity
import com.privorio.user_config.user_profile.presentation.UserProfileActivity
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The account tab's jobs, from the app's start and a login, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTabTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() = AppStart.pointAt(cloud.start())

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** Opens the screen that [click] starts, works on it and waits until it closes. */
    private fun over(click: () -> Unit, use: (Activity) -> Unit) {
        click()
        val screen = AppStart.next()!!
        use(screen)
        assertTrue(AppStart.idleUntil { screen.isFinishing })
    }

    private fun user(email: String, name: String, surname: String, charger: Long) =
        cloud.createUser(email, "Secret-123", name, surname).also { cloud.addCharger(it, charger, "Garage") }

    /** A cell of the account tab (the main screen's other tabs hold views of the same ids). */
    private fun UserConfigurationFragment.cell(id: Int) = requireView().requireViewById<CellMolecule>(id).requireViewById<android.view.View>(R.id.content_layout)

    private fun UserConfigurationFragment.logOut() = requireView().requireViewById<ButtonAtom>(R.id.action_button).performClick()

    // Drawn for its screenshot (NATIVE mode's bitmap decoding refuses the photo test's file on this JDK).
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `a changed name shows on the account tab`() {
        val user = user("namer@example.com", "Nora", "Namer", 21001)
        val main = LoggedInApp.mainScreen(user.email, user.password)
        val tab = main.accountTab()
        assertEquals("Nora Namer", tab.requireView().requireViewById<TextView>(R.id.subtitle_label).text.toString())
        over({ tab.cell(R.id.cell_second).performClick() }) { info ->
            assertEquals(PersonalInfoActivity::class.java, info.javaClass)
            assertTrue(AppStart.idleUntil { info.requireViewById<TextFieldAtom>(R.id.fifth_field).getText() == "Nora" })
            // The form is personal info's own: its Save shows, and no sign-up button stands on it.
            assertTrue(AppStart.idleUntil { info.requireViewById<ButtonAtom>(R.id.btn_save).isShown })
            assertEquals(null, info.findViewById<android.view.View>(R.id.button))
            AppStart.screenshot(info, java.io.File("target/screenshots/account/personal-info.png"))
            val countries = info.requireViewById<PrivorioLocationPicker>(R.id.location_picker).requireViewById<DropdownAtom>(R.id.first_dropdown)
            if (info.requireViewById<PrivorioLocationPicker>(R.id.location_picker).getSelectedCountry() == null) countries.selectIndex(0)
            info.requireViewById<TextFieldAtom>(R.id.fifth_field).setText("Norma")
            info.requireViewById<TextFieldAtom>(R.id.eighth_field).setText("Newname")
            info.requireViewById<TextFieldAtom>(R.id.second_field).setText("08001")
            info.requireViewById<TextFieldAtom>(R.id.sixth_field).setText("+441234567890")
            info.requireViewById<ButtonAtom>(R.id.btn_save).performClick()
        }
        assertEquals("Norma" to "Newname", user.name to user.surname)
        // The next time the app shows the account tab, it shows the new name.
        val again = Account.startAgain() as com.privorio.main.container.presentation.MainActivity
        assertEquals("Norma Newname", again.accountTab().requireView().requireViewById<TextView>(R.id.subtitle_label).text.toString())
    }

    @Test
    fun `a changed password works at the next login and the old one is refused`() {
        val user = user("changer@example.com", "Cato", "Changer", 21002)
        val main = LoggedInApp.mainScreen(user.email, user.password)
        val tab = main.accountTab()
        over({ tab.cell(R.id.cell_fifth).performClick() }) { change ->
            assertEquals(ChangePasswordActivity::class.java, change.javaClass)
            assertEquals(change.getString(R.string.change_password), change.requireViewById<ButtonAtom>(R.id.form_button).text.toString())
            // The current password says which it is, and hides what is typed.
            val current = change.requireViewById<TextFieldAtom>(R.id.text_field)
            Account.assertLabelledPassword(current, change.getString(R.string.current_password_label))
            current.setText("Secret-123")
            val row = change.requireViewById<android.view.View>(R.id.included_row)
            row.requireViewById<TextFieldAtom>(R.id.content_layout).setText("Better-456")
            row.requireViewById<TextFieldAtom>(R.id.image).setText("Better-456")
            change.requireViewById<ButtonAtom>(R.id.form_button).performClick()
            Account.confirmDialog()
        }
        assertEquals("Better-456", user.password)
        tab.logOut()
        val login = AppStart.next()!!
        assertEquals(EmailLoginActivity::class.java, login.javaClass)
        login.logIn(user.email, "Secret-123")
        val error = login.getString(R.string.login_server)
        assertTrue(AppStart.idleUntil { error in AppStart.visibleTexts(login) })
        // Not the first login any more: no slides, straight to the main screen.
        login.logIn(user.email, "Better-456")
        assertEquals(com.privorio.main.container.presentation.MainActivity::class.java, AppStart.next()!!.javaClass)
    }

    @Test
    fun `the language cell opens the language choice, and log out returns to the login screen`() {
        val user = user("leaver@example.com", "Lea", "Leaver", 21003)
        val main = LoggedInApp.mainScreen(user.email, user.password)
        val tab = main.accountTab()
        AppStart.screenshot(main, java.io.File("target/screenshots/account/account-tab.png"))
        // The language cell opens the system's language choice for this app.
        tab.cell(R.id.cell_first).performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val language = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == android.provider.Settings.ACTION_APP_LOCALE_SETTINGS }
        assertEquals(main.packageName, language?.data?.schemeSpecificPart)
        // The phone's push token (the one Play services handed out) is deleted in the cloud on the way out.
        LoggedIn.holdFcmToken("leaver-token")
        tab.logOut()
        val login = AppStart.next()!!
        assertEquals(EmailLoginActivity::class.java, login.javaClass)
        assertTrue(main.isFinishing)
        assertTrue("POST /users/signout" in cloud.received)
        assertTrue(cloud.received.toString(), "DELETE /v3/devices/leaver-token" in cloud.received)
    }

    @Test
    fun `the notification preferences, the profile type and a profile photo set on the account tab are saved`() {
        val user = user("setter@example.com", "Seth", "Setter", 21004)
        val tab = LoggedInApp.mainScreen(user.email, user.password).accountTab()
        over({ tab.cell(R.id.cell_fourth).performClick() }) { prefs ->
            assertEquals(NotificationsConfigActivity::class.java, prefs.javaClass)
            // All on (the cloud holds none disabled); the user turns off the finished-charge notifications.
            val finished = prefs.requireViewById<CellMolecule>(R.id.third_cell)
            assertTrue(AppStart.idleUntil { finished.isChecked() })
            finished.setChecked(false)
            prefs.requireViewById<ButtonAtom>(R.id.four_cell_button).performClick()
        }
        assertEquals(listOf(6), user.disabledNotifications)

        animationsOff()
        tab.cell(R.id.cll_account_type).performClick()
        val profile = AppStart.next()!!
        assertEquals(UserProfileActivity::class.java, profile.javaClass)
        Account.clickTag(profile, "cllProfessionalInstaller")
        Account.clickTag(profile, "btnSave")
        Account.clickTag(profile, "btnContinue")
        // The screen shows its progress for a minimum time (on the clock) before it closes.
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { profile.isFinishing })
        assertTrue(user.installer)
        // Back to a personal account (saved at once, no alert): the cloud deletes the installer profile.
        tab.cell(R.id.cll_account_type).performClick()
        val personal = AppStart.next()!!
        assertEquals(UserProfileActivity::class.java, personal.javaClass)
        Account.clickTag(personal, "cllPersonalAccount")
        Account.clickTag(personal, "btnSave")
        assertTrue(AppStart.idleUntil(30_000, clockRuns = true) { personal.isFinishing })
        assertTrue(cloud.received.toString(), !user.installer)

        // Camera use allowed, as the user would in the system's permission dialog.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        over({ tab.requireView().requireViewById<android.view.View>(R.id.btn_edit_profile).performClick() }) { camera ->
            assertEquals(UserImageActivity::class.java, camera.javaClass)
            val take = camera.requireViewById<android.view.View>(R.id.take_picture_button)
            assertTrue(AppStart.idleUntil { take.width > 0 })
            // Nothing to accept before a picture is taken.
            val accept = camera.requireViewById<android.view.View>(R.id.accept_view)
            assertEquals(android.view.View.GONE, accept.visibility)
            take.performClick()
            assertTrue(AppStart.idleUntil { accept.visibility == android.view.View.VISIBLE && accept.width > 0 })
            accept.performClick()
        }
        assertTrue(user.avatar.isNotEmpty())
    }
}
