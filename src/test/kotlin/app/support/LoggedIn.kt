package app.support

import android.app.Activity
import com.privorio.R
import org.junit.Assert.assertEquals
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
}
