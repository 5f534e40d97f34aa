package app.account

import app.account.Account.emailLogin
import app.charger.controlScreen
import app.charger.hasTag
import app.di5.ResourceIds
import app.network.drawnUntil
import app.payments.LoggedInApp
import app.payments.LoggedInApp.logIn
import androidx.activity.ComponentActivity
import com.privorio.main.container.presentation.MainActivity
import app.start.AppStart
import cloudstub.CloudStub
import android.view.View
import com.privorio.R
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.user_config.change_password.presentation.NewPasswordActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import org.robolectric.shadows.ShadowDialog
import android.widget.CheckBox
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import com.privorio.user_config.contracts.presentation.ContractDetailsActivity
import com.privorio.talbevex.presentation.charging_info.PublicChargingInfoActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The e-mailed links (activation, new password, a contract's), as Branch hands them to the app. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {
    companion object {
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() = AppStart.pointAt(cloud.start())

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    @Before
    fun branch() = Activation.serveBranch()

    @After
    fun noBranch() = Activation.stop().also { FirebaseRemoteConfig.getInstance().all.clear() }

    @Test
    fun `a new account can log in once activated from the e-mailed link, a contract's link opened before the login and a pay-per-charge link open their screens`() {
        // An account signed up (SignUpTest) and not activated yet.
        val user = cloud.createUser("new@example.com", "Secret-123", "Nia", "New").apply {
            active = false
            activationCode = "activation-code-1"
        }
        cloud.addCharger(user, 24001, "Garage")
        emailLogin()
        Activation.openLink(user)
        val login = Activation.linkedScreen()
        assertTrue("Branch asked: ${Activation.calls}; cloud: ${cloud.received.takeLast(8)}; on screen: ${login.javaClass.simpleName}",
            AppStart.idleUntil(30_000) { user.active })
        // The app tells of the activation in its message dialog, which the user closes.
        Account.confirmDialog()

        // A contract's link (action 5, with its id) opened while logged out waits on the login screens (the main login
        // first, with the social logins' flag): the person goes on to the email login and logs in, and its details open.
        cloud.addContract(user, cloud.createUser("lender@example.com", "Secret-123", "Len", "Lender"), 811, 56, "Quay car park")
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.SOCIAL_LOGIN_ENABLED.value] = FirebaseRemoteConfigValue("true")
        Activation.openLink(org.json.JSONObject().put("action", 5).put("contractId", "811"))
        val first = Activation.linkedScreen().also { assertEquals(MainLoginActivity::class.java, it.javaClass) }
        first.requireViewById<View>(R.id.email_button).performClick()
        loggedIn(AppStart.next()!!.also { assertEquals(EmailLoginActivity::class.java, it.javaClass) }, user.email, user.password)
        val details = Activation.leadsTo<ContractDetailsActivity>()
        assertTrue(AppStart.idleUntil(30_000) { AppStart.visibleTexts(details).any { "lender@example.com" in it } })

        // A pay-per-charge link (action 102, a public charger's serial number) opens the charger's rate, as its QR code would.
        val lender = cloud.createUser("harbour@example.com", "Secret-123", "Hal", "Harbour")
        cloud.offerPublicCharging(cloud.addCharger(lender, 24005, "Harbour 5").apply { softwareVersion = "5.6.0" }, "Pier 5", "Quay", price = 0.3f, fixedFee = 1f)
        Activation.openLink(org.json.JSONObject().put("action", 102).put("serial_number", "24005"))
        val rate = Activation.leadsTo<PublicChargingInfoActivity>()
        assertTrue(AppStart.idleUntil(30_000) { "Pier 5 - Quay" in AppStart.visibleTexts(rate) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun `an invitation's link to users with an account joins them to the group, activating a pending one`() {
        val owner = cloud.createUser("inviter@example.com", "Secret-123", "Ida", "Inviter")
        // A car is plugged in and its charge paused (182); a charge of 7.5 kWh ended a minute ago.
        val now = System.currentTimeMillis() / 1000
        cloud.addCharger(owner, 24004, "Garage", statusId = 182).sessions += CloudStub.ChargeSession(1, now - 120, now - 60, 7.5, 2.25)
        val member = cloud.createUser("member@example.com", "Secret-123", "Max", "Member")
        val pending = cloud.createUser("pending@example.com", "Secret-123", "Pia", "Pending").apply { active = false; activationCode = "own-code" }
        val memberCode = cloud.invite(owner, member.email, 24004)
        val pendingCode = cloud.invite(owner, pending.email, 24004)
        emailLogin()
        // Action 4: a user with an active account invited; the app tells that the invitation is accepted.
        Activation.openLink(org.json.JSONObject().put("action", 4).put("confirmToken", memberCode).put("email", member.email))
        Activation.linkedScreen()
        assertTrue(AppStart.idleUntil { ShadowDialog.getLatestDialog()?.let { "Invitation accepted" in AppStart.visibleTexts(it.window!!.decorView) } == true })
        Account.confirmDialog()
        assertEquals(listOf(24004L), cloud.groupUsers(owner)[member.email])
        // Action 3: a user who signed up and hasn't activated the account yet: the link activates it too.
        Activation.openLink(org.json.JSONObject().put("action", 3).put("confirmToken", pendingCode).put("email", pending.email))
        val login = Activation.linkedScreen()
        Account.confirmDialog()
        assertTrue(pending.active)
        assertEquals(listOf(24004L), cloud.groupUsers(owner)[pending.email])
        // Logged in, the member's home list holds the shared charger, which opens as a user's: its status card offers
        // Start, its top bar no settings.
        val garage = controlScreen(loggedIn(login, pending.email, pending.password), "Garage")
        val start = garage.getString(ResourceIds.start)
        assertTrue(AppStart.idleUntil(20_000) { hasTag(garage, "lblStatusTitle") && start in AppStart.visibleTexts(garage) })
        assertFalse(garage.drawnUntil(3_000) { hasTag(garage, "btnTopBarConfig") })
        // The member reads the charger's sessions too: the monthly stats card shows this month's energy, not its error.
        val card = garage.getString(R.string.monthly_stats_title)
        val error = garage.getString(R.string.monthly_stats_error_message)
        assertTrue(AppStart.visibleTexts(garage).toString(), AppStart.idleUntil {
            AppStart.visibleTexts(garage).let { texts -> card in texts && texts.any { it.startsWith("7.5 ") } && error !in texts }
        })
        AppStart.screenshot(garage, java.io.File("target/screenshots/account/shared-charger.png"))
        garage.finish()
        AppStart.idleUntil(1_000) { false }
    }

    @Test
    fun `a new password set from the reset e-mail's link works at the next login`() {
        val user = cloud.createUser("forgetful@example.com", "Secret-123", "Fay", "Forgetful")
        cloud.addCharger(user, 24002, "Garage")
        emailLogin().requireViewById<ButtonAtom>(R.id.second_button).performClick()
        val forgot = AppStart.next()!!
        forgot.requireViewById<TextFieldAtom>(R.id.first_field).setText(user.email)
        forgot.requireViewById<ButtonAtom>(R.id.button).performClick()
        assertTrue(AppStart.idleUntil(30_000) { cloud.resetRequests.any { it.email == user.email } })

        // The link opens the app; its login screen opens the new-password screen for the link's token.
        Activation.openLink(cloud.resetRequests.last { it.email == user.email })
        val reset = Activation.leadsTo<NewPasswordActivity>()
        assertEquals(reset.getString(R.string.change_password), reset.requireViewById<ButtonAtom>(R.id.app_bar_button).text.toString())
        val fields = reset.requireViewById<View>(R.id.header)
        // Each field says which it is, and hides what is typed.
        for ((id, label) in listOf(R.id.content_layout to R.string.new_password_label, R.id.image to R.string.repeat_password_label)) {
            Account.assertLabelledPassword(fields.requireViewById(id), reset.getString(label))
        }
        fields.requireViewById<TextFieldAtom>(R.id.content_layout).setText("Fresh-789")
        fields.requireViewById<TextFieldAtom>(R.id.image).setText("Fresh-789")
        reset.requireViewById<ButtonAtom>(R.id.app_bar_button).performClick()
        assertTrue(AppStart.idleUntil(30_000) { user.password == "Fresh-789" })
        // The link is used up: the next start shows the login screen, where the new password works.
        val login = Account.startAgain()
        assertEquals(com.privorio.login.presentation.EmailLoginActivity::class.java, login.javaClass)
        loggedIn(login, user.email, "Fresh-789")
    }

    /** Logs in on [login]; a first login shows the slides, which back leaves for the main screen. */
    private fun loggedIn(login: android.app.Activity, email: String, password: String): MainActivity {
        login.logIn(email, password)
        (LoggedInApp.follow() as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return LoggedInApp.follow().also { assertEquals(MainActivity::class.java, it.javaClass) } as MainActivity
    }

    @Test
    fun `an invited e-mail signs up from the invitation link and joins the group`() {
        val owner = cloud.createUser("host@example.com", "Secret-123", "Hana", "Host")
        cloud.addCharger(owner, 24003, "Garage")
        val code = cloud.invite(owner, "guest@example.com", 24003)
        emailLogin()
        // Action 2: a new user invited, with the invitation's code and e-mail.
        Activation.openLink(org.json.JSONObject().put("action", 2).put("confirmToken", code).put("email", "guest@example.com"))
        val profile = Activation.leadsTo<RegisterUserProfileActivity>()
        Account.clickTag(profile, "cllPersonalAccount")
        val form = AppStart.next() as SignUpActivity
        val countries = form.requireViewById<PrivorioLocationPicker>(R.id.location_picker).requireViewById<DropdownAtom>(R.id.first_dropdown)
        assertTrue(AppStart.idleUntil(30_000) { countries.onSelectedItemListener != null })
        countries.selectIndex(0)
        form.requireViewById<TextFieldAtom>(R.id.text_field_two).setText("Gus")
        form.requireViewById<TextFieldAtom>(R.id.text_field_three).setText("Secret-123")
        form.requireViewById<CheckBox>(R.id.check_box_one).isChecked = true
        form.requireViewById<ButtonAtom>(R.id.button).performClick()
        assertTrue(AppStart.idleUntil(30_000) { cloud.groupUsers(owner)["guest@example.com"] == listOf(24003L) })
    }
}
