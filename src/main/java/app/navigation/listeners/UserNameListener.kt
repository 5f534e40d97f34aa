/*
 * Callback receiving an entered user name together with a launcher for starting the next intent.
 */
package app.navigation.listeners

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.navigation.NavigationListener

internal interface UserNameListener : NavigationListener {
    fun onUserNameEntered(userName: String, result: ActivityResultLauncher<Intent>)
}
