/*
 * Drives e-mail sign-up in Robolectric against one CloudStub, started before the first test and
 * stopped after the last. signUpForm goes from the login screen's third button to the profile
 * choice and on to the form. fill picks the first country once the country list has loaded, types
 * the name, e-mail and password, ticks the first check box and taps the button. One test follows a
 * valid sign-up through the activation dialog back to a refused login. The other checks how many
 * invalid-field errors show and that the sign-up endpoint is never called. Each test counts only
 * the cloud calls made after a size taken from the shared received list.
 */
package app.account

import android.app.Activity
import android.widget.CheckBox
import app.account.Account.emailLogin
import app.payments.LoggedInApp.logIn
import app.start.AppStart
import cloudstub.CloudStub
import com.privorio.R
import com.privorio.commons.presentation.location_picker.PrivorioLocationPicker
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.login.presentation.user_profile.RegisterUserProfileActivity
import com.privorio.signup.presentation.SignUpActivity
import com.privorio.uikit.atoms.atom_button.ButtonAtom
import com.privorio.uikit.atoms.atom_dropdown.DropdownAtom
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Sign-up from the email login screen, against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {
    companion object {
        /**
         * Shared by both tests, so its received list and its users build up across the class.
         */
        private val cloud = CloudStub()

        /**
         * Points the app at the stub's address before any test starts a screen.
         */
        @BeforeClass @JvmStatic
        fun serve() = AppStart.pointAt(cloud.start())

        @AfterClass @JvmStatic
        fun stop() = cloud.stop()
    }

    /** The sign-up form, as the login screen's sign-up button opens it: first the profile choice, then the form. */
    private fun signUpForm(login: Activity): SignUpActivity {
        // Each AppStart.next() below returns the screen started after this tap, in order; the !!
        // fails the test at once if none started.
        login.requireViewById<ButtonAtom>(R.id.third_button).performClick()
        val profile = AppStart.next()!!
        assertEquals(RegisterUserProfileActivity::class.java, profile.javaClass)
        // Picking the personal account is what starts the sign-up form.
        Account.clickTag(profile, "cllPersonalAccount")
        return AppStart.next() as SignUpActivity
    }

    private fun SignUpActivity.fill(name: String, email: String, password: String) {
        // The country dropdown sits inside the location picker, and its entries only arrive later,
        // so index 0 is selected only after items() counts at least one.
        val countries = requireViewById<PrivorioLocationPicker>(R.id.location_picker).requireViewById<DropdownAtom>(R.id.first_dropdown)
        assertTrue(AppStart.idleUntil { countries.items() > 0 })
        countries.selectIndex(0)
        requireViewById<TextFieldAtom>(R.id.text_field_two).setText(name)
        requireViewById<TextFieldAtom>(R.id.text_field_one).setText(email)
        requireViewById<TextFieldAtom>(R.id.text_field_three).setText(password)
        // The first check box is ticked on every fill, so any refusal comes from the typed fields.
        requireViewById<CheckBox>(R.id.check_box_one).isChecked = true
        requireViewById<ButtonAtom>(R.id.button).performClick()
    }

    /** The number of entries the dropdown offers. */
    private fun android.view.View.items(): Int = when (this) {
        is android.widget.AutoCompleteTextView -> adapter?.count ?: 0
        is android.view.ViewGroup -> (0 until childCount).maxOfOrNull { getChildAt(it).items() } ?: 0
        else -> 0
    }

    @Test
    fun `a new account is refused at login until it is activated`() {
        val form = signUpForm(emailLogin())
        form.fill("Sam", "sam@example.com", "Secret-123")
        // Waiting on the cloud's pending activation proves the sign-up request arrived before the
        // dialog is confirmed.
        assertTrue(AppStart.idleUntil { cloud.pendingActivation("sam@example.com") != null })
        // The form tells the user to look for the activation e-mail; confirming returns to the login.
        Account.confirmDialog()
        val login = AppStart.next()!!
        assertEquals(EmailLoginActivity::class.java, login.javaClass)
        login.logIn("sam@example.com", "Secret-123")
        // The login must show this error for an account whose activation is still pending.
        val notConfirmed = login.getString(R.string.login_error)
        assertTrue(AppStart.idleUntil { notConfirmed in AppStart.visibleTexts(login) })
    }

    @Test
    fun `a malformed e-mail or a password that breaks the rules is refused`() {
        val form = signUpForm(emailLogin())
        // The password says which field it is and hides what is typed.
        Account.assertLabelledPassword(form.requireViewById(R.id.text_field_three), form.getString(R.string.password_label))
        // Size taken before filling, so the last check sees only this test's calls.
        val calls = cloud.received.size
        // The e-mail has no @ and the password is rejected, so two fields show
        // invalid_field_error. The second fill fixes only the e-mail, so "Secret" leaves exactly
        // one.
        form.fill("Sam", "sam.example.com", "secret")
        val invalid = form.getString(R.string.invalid_field_error)
        // The first argument is the failure message: the visible texts at the moment the wait gave
        // up.
        assertTrue(AppStart.visibleTexts(form).toString(), AppStart.idleUntil { AppStart.visibleTexts(form).count { it == invalid } == 2 })
        AppStart.screenshot(form, java.io.File("target/screenshots/account/sign-up-refused.png"))
        // The form is sign-up's own: no personal info Save stands on it.
        assertEquals(null, form.findViewById<android.view.View>(R.id.btn_save))
        // It reads as it is filled: the fields, then the check boxes, Sign up last.
        fun top(id: Int) = IntArray(2).also { form.requireViewById<android.view.View>(id).getLocationInWindow(it) }[1]
        // top() is the view's y position in the window. Password above the first check box, and
        // the third check box above the button, is the reading order being checked.
        assertTrue(top(R.id.text_field_three) < top(R.id.check_box_one) && top(R.id.check_box_three) < top(R.id.button))
        // Scrolls by the button's y so the end of the form is in view for the second screenshot.
        form.requireViewById<android.view.View>(R.id.scroll_view).scrollTo(0, top(R.id.button))
        AppStart.screenshot(form, java.io.File("target/screenshots/account/sign-up-end.png"))
        form.fill("Sam", "sam@example.com", "Secret")
        assertTrue(AppStart.visibleTexts(form).toString(), AppStart.idleUntil { AppStart.visibleTexts(form).count { it == invalid } == 1 })
        // Neither refused attempt reached the sign-up endpoint.
        assertFalse(cloud.received.drop(calls).any { it == "POST /v2/users" })
    }
}
