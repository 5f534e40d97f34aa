package app.support

import android.app.Activity
import com.privorio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import app.charger.roots
import app.start.AppStart
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import android.content.Intent
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

/** What the support jobs' tests hold on the phone, and the screens they open as the app builds them. */
object LoggedIn {
    /**
     * The phone holds an FCM token, as Google Play services would have handed it out before (in the Firebase
     * Messaging library's token store); no Play services answer here.
     */
    fun holdFcmToken(token: String) {
        // The library keeps the context of the app it first started with (its FirebaseApp outlives a test's app).
        val app = FirebaseApp.getInstance().applicationContext
        // The library's own test hook: its token store is opened again on that context, holding what is put here.
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
        val sender = app.getString(R.string.gcm_defaultSenderId)
        val version = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
            "|T|$sender|*", "{\"token\":\"$token\",\"appVersion\":\"$version\",\"timestamp\":${System.currentTimeMillis()}}",
        ).commit()
    }

    /** Opens the screen of [intent] (one the app builds) as Android would. */
    fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()
        .also { assertEquals(type, it.javaClass) }

    /** The link the screen on top hands to the browser (or mail app, with [action]) next. */
    fun linkOpened(action: String = Intent.ACTION_VIEW): String? {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var link: String? = null
        AppStart.idleUntil { link = shadowOf(app).nextStartedActivity?.takeIf { it.action == action }?.dataString; link != null }
        return link
    }

    /** Clicks the Compose node showing [text], or with [text] null the topmost clickable one (the top bar's back). */
    fun click(activity: Activity, text: String?) {
        var clicked = false
        assertTrue(text ?: "back", AppStart.idleUntil {
            roots(activity.window.decorView).flatMap { clickable(it.semanticsOwner.rootSemanticsNode, text) }.minByOrNull { it.boundsInRoot.top }
                ?.config?.get(SemanticsActions.OnClick)?.action?.invoke()?.also { clicked = true }
            clicked
        })
    }

    private fun clickable(node: SemanticsNode, text: String?): List<SemanticsNode> =
        if (node.config.getOrNull(SemanticsActions.OnClick) != null &&
            (text == null || node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text })
        ) listOf(node) else node.children.flatMap { clickable(it, text) }
}
