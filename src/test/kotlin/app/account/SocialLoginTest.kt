/*
 * Tests Apple and Google login, both shown only while the social-login remote flag holds "true".
 * For Apple, apple() links a token to an e-mail in the cloud and sets the result the sign-in
 * dialog returns next. For Google, ShadowIdentity makes Identity hand out OneTapSignIn wrapped
 * around the real client. OneTapSignIn.nextIdentity picks who answers, and google() feeds the
 * sheet's answer back through onActivityResult. A known e-mail passes the onboarding slides to
 * MainActivity, and an unknown one goes to the profile choice and then SignUpActivity. A cancelled
 * or closed sign-in starts no screen and makes no e-mail lookup.
 */
package app.account

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.activity.ComponentActivity
import app.start.AppStart
import app.support.ReviewPromptTest
import app.support.WatchTest
import appleauth.SignInResult
import appleauth.SignInWebViewDialog
import cloudstub.CloudStub
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.privorio.R
import com.privorio.login.presentation.MainLoginActivity
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.onboarding.presentation.OnboardingActivity
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.wallboxutils.remoteconfig.FeatureFlag
import googleauth.OneTapSignIn
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Login with Apple (the stand-in's answer set by the test, as the user's sign-in at Apple) and with Google.
 * Its @Config names the same shadows and packages as ReviewPromptTest's and WatchTest's, so that Robolectric (one sandbox per such list) makes one for the three.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    shadows = [ReviewPromptTest.ShadowReviewManagerFactory::class, WatchTest.ShadowWearable::class, SocialLoginTest.ShadowIdentity::class],
    instrumentedPackages = [
        "com.google.android.play.core.review.ReviewManagerFactory",
        "com.google.android.gms.wearable.Wearable",
        "com.google.android.gms.auth.api.identity.Identity",
    ],
)
class SocialLoginTest {
    /** Play services' Identity hands out the One Tap stand-in (stubs/googleauth) around its own sign-in client. */
    @Implements(Identity::class)
    class ShadowIdentity {
        companion object {
            /**
             * Replaces only the Activity overload. The inner call casts to Context so it runs the
             * unreplaced overload and gets the real client; without the cast it would call this
             * same method again.
             */
            @Implementation @JvmStatic
            fun getSignInClient(activity: Activity): SignInClient =
                OneTapSignIn(activity, Identity.getSignInClient(activity as Context))
        }
    }

    companion object {
        /**
         * One stub for the class; tests that look at calls drop the entries recorded before their
         * own taps.
         */
        private val cloud = CloudStub()

        @BeforeClass @JvmStatic
        fun serve() = AppStart.pointAt(cloud.start())

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** The social logins show on the first login screen when the remote config serves their flag. */
    @Before
    fun socialLogin() {
        // Set before each test so the first login screen shows both social buttons.
        FirebaseRemoteConfig.getInstance().all[FeatureFlag.SOCIAL_LOGIN_ENABLED.value] = FirebaseRemoteConfigValue("true")
    }

    @After
    fun reset() {
        // Clears every remote-config value, not only the flag set in @Before.
        FirebaseRemoteConfig.getInstance().all.clear()
        // With no identity, the Google sheet answers as closed, which the closed-sheet test relies
        // on for its first tap.
        OneTapSignIn.nextIdentity = null
    }

    /**
     * With no session stored, the launch must land on the first login screen.
     */
    private fun mainLogin(): Activity = AppStart.launch().also { assertEquals(MainLoginActivity::class.java, it.javaClass) }

    private fun apple(email: String, token: String) {
        // The cloud resolves this token to the e-mail, and the Apple dialog's next answer carries
        // the same token with the user Ada Apple.
        cloud.linkIdentity(token, email)
        SignInWebViewDialog.nextResult = SignInResult.Success(SignInResult.Response(email, SignInResult.User("Ada", "Apple")), token)
    }

    /**
     * A fresh login shows the onboarding slides first; a back press leaves them, and the screen
     * started after them is returned.
     */
    private fun leaveSlides(): Activity {
        val onboarding = AppStart.next()!!
        assertEquals(OnboardingActivity::class.java, onboarding.javaClass)
        (onboarding as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return AppStart.next()!!
    }

    @Test
    fun `an Apple identity whose e-mail has an account signs in`() {
        cloud.addCharger(cloud.createUser("ada@example.com", "Secret-123", "Ada", "Apple"), 23001, "Garage")
        apple("ada@example.com", "apple-token-ada")
        mainLogin().requireViewById<View>(R.id.apple_button).performClick()
        // A known e-mail ends on the main screen, and the cloud received a lookup of that address.
        assertEquals(MainActivity::class.java, leaveSlides().javaClass)
        assertTrue("GET /users/emails/ada@example.com" in cloud.received)
    }

    @Test
    fun `a new Apple identity signs up with the profile choice and the terms`() {
        apple("newada@example.com", "apple-token-new")
        mainLogin().requireViewById<View>(R.id.apple_button).performClick()
        val profile = AppStart.next()!!
        assertEquals(RegisterUserProfileActivity::class.java, profile.javaClass)
        Account.clickTag(profile, "cllPersonalAccount")
        val form = AppStart.next() as SignUpActivity
        // A social sign-up asks for no e-mail or password: the code hides their group.
        assertTrue(listOf(R.id.text_field_one, R.id.text_field_three, R.id.label1).none { form.requireViewById<View>(it).isShown })
        // Ticking the terms is all the form asks for here.
        form.requireViewById<CheckBox>(R.id.check_box_one).isChecked = true
        form.requireViewById<ButtonAtom>(R.id.button).performClick()
        assertEquals(MainActivity::class.java, leaveSlides().javaClass)
        // Waited for rather than read once, since the request may be recorded after the main
        // screen has started.
        assertTrue(AppStart.idleUntil { cloud.received.contains("POST /users/apple") })
    }

    @Test
    fun `a cancelled Apple sign-in stays on the login screen`() {
        val login = mainLogin()
        val calls = cloud.received.size
        login.requireViewById<View>(R.id.apple_button).performClick()
        // A cancelled dialog starts no screen within the 2,000 wait.
        assertTrue(AppStart.next(2_000) == null)
        assertTrue(cloud.received.drop(calls).none { it.startsWith("GET /users/emails/") })
    }

    /** Taps the Google button; the One Tap sheet the app opens answers as the user does, as Android hands it back. */
    private fun google(login: Activity) {
        val shadow = shadowOf(login)
        // The previous request is kept so a new one can be detected by reference (!==), even if it
        // looks the same.
        val before = shadow.lastIntentSenderRequest
        login.requireViewById<View>(R.id.google_button).performClick()
        assertTrue(AppStart.idleUntil { shadow.lastIntentSenderRequest !== before })
        // sheetAnswer gives the result code and data the sheet returns for the current
        // nextIdentity.
        val (code, data) = OneTapSignIn.sheetAnswer()
        // Uses the new request's code so the result reaches the launcher the app registered for
        // the sheet.
        shadow.callOnActivityResult(shadow.lastIntentSenderRequest.requestCode, code, data)
    }

    @Test
    fun `a closed Google sheet stays on the login screen, a Google identity with an account signs in`() {
        cloud.addCharger(cloud.createUser("gail@example.com", "Secret-123", "Gail", "Google"), 23002, "Garage")
        val login = mainLogin()
        val calls = cloud.received.size
        google(login)
        // nextIdentity is still null after reset, so the sheet closes with no identity and no
        // screen starts.
        assertTrue(AppStart.next(2_000) == null)
        assertTrue(cloud.received.drop(calls).none { it.startsWith("GET /users/emails/") })

        // The second half reuses the same login screen; calls still marks the start of this test.
        cloud.linkIdentity("google-token-gail", "gail@example.com")
        OneTapSignIn.nextIdentity = OneTapSignIn.GoogleIdentity("gail@example.com", "Gail", "Google", "google-token-gail")
        google(login)
        assertEquals(MainActivity::class.java, leaveSlides().javaClass)
        // The message lists this test's calls, but the check searches the whole received list.
        assertTrue(cloud.received.drop(calls).toString(), "POST /users/signin/google" in cloud.received)
    }

    @Test
    fun `a new Google identity goes to sign-up, which tells to accept the terms`() {
        cloud.linkIdentity("google-token-new", "newgail@example.com")
        OneTapSignIn.nextIdentity = OneTapSignIn.GoogleIdentity("newgail@example.com", "Gail", "New", "google-token-new")
        google(mainLogin())
        val profile = AppStart.next()!!
        assertEquals(RegisterUserProfileActivity::class.java, profile.javaClass)
        // The address was looked up before the profile choice appeared.
        assertTrue("GET /users/emails/newgail@example.com" in cloud.received)
        Account.clickTag(profile, "cllPersonalAccount")
        val form = AppStart.next() as SignUpActivity
        // Tapping Sign up with the terms box unticked must show the terms error.
        form.requireViewById<ButtonAtom>(R.id.button).performClick()
        val error = form.getString(R.string.sign_up_terms_error)
        assertTrue(AppStart.visibleTexts(form).toString(), AppStart.idleUntil { error in AppStart.visibleTexts(form) })
    }
}
