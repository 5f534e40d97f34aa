package app.account

import app.charger.roots
import android.app.Activity
import android.app.Application
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.privorio.splash.presentation.SplashActivity
import org.robolectric.Robolectric
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.start.AppStart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.privorio.R
import com.privorio.login.presentation.EmailLoginActivity
import com.privorio.main.container.presentation.MainActivity
import com.privorio.uikit.atoms.atom_textfield.TextFieldAtom
import com.privorio.user_config.user_config_menu.presentation.UserConfigurationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** The steps the account jobs share: the app's start, its email login and its account tab. */
object Account {

    /** With the remote config's defaults the splash opens the email login for a user who is not logged in. */
    fun emailLogin(): Activity = AppStart.launch().also { assertEquals(EmailLoginActivity::class.java, it.javaClass) }

    /** A password field says which it is ([label], its hint) and hides what is typed. */
    fun assertLabelledPassword(field: TextFieldAtom, label: String) {
        assertEquals(label, field.requireViewById<TextInputLayout>(R.id.input_layout).hint.toString())
        assertTrue(field.requireViewById<EditText>(R.id.edit_text).transformationMethod is PasswordTransformationMethod)
    }

    /** The account tab of the main screen, once it shows the user. */
    fun MainActivity.accountTab(): UserConfigurationFragment {
        requireViewById<BottomNavigationView>(R.id.bottom_navigation).requireViewById<View>(R.id.user_tab).performClick()
        var tab: UserConfigurationFragment? = null
        assertTrue(AppStart.idleUntil {
            tab = supportFragmentManager.fragments.filterIsInstance<UserConfigurationFragment>().firstOrNull { it.isResumed }
            tab?.view?.findViewById<android.widget.TextView>(R.id.subtitle_label)?.text?.isNotBlank() == true
        })
        return tab!!
    }

    /** Clicks the confirm button of the message dialog on screen. */
    fun confirmDialog() {
        var button: View? = null
        assertTrue(AppStart.idleUntil {
            button = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(resources.Id.primaryButton) != null }
                ?.findViewById(resources.Id.primaryButton)
            button != null
        })
        button!!.performClick()
    }

    /** Opens the app again from the launcher, as the user would, and follows it to the screen it settles on. */
    fun startAgain(): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        return AppStart.next(60_000)!!
    }

    /** Clicks the Compose node tagged [tag] (or the first clickable node inside it) on [activity]. */
    fun clickTag(activity: Activity, tag: String) {
        var clicked = false
        assertTrue(tag, AppStart.idleUntil {
            roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, tag) }
                ?.let { clickable(it) }?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
            clicked
        })
    }

    private fun find(node: SemanticsNode, tag: String): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull { find(it, tag) }

    private fun clickable(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else node.children.firstNotNullOfOrNull { clickable(it) }
}
