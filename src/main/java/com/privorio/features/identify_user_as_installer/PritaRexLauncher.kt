package com.privorio.features.identify_user_as_installer

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.navigation.InstallerNavigation
import app.navigation.listeners.UserNameListener

/**
 * Opens the identify-as-installer screen for the user named [UserNameListener.onUserNameEntered]'s userName; its
 * result comes back through the given launcher (RESULT_OK once the screen is closed from its own buttons).
 */
class PritaRexLauncher(
    private val context: Context
) : InstallerNavigation, UserNameListener {

    override fun onUserNameEntered(userName: String, result: ActivityResultLauncher<Intent>) {
        // PritaRexViewModel reads the name from its SavedStateHandle, which holds the intent's extras.
        result.launch(Intent(context, PritaRexActivity::class.java).putExtra("user_name", userName))
    }
}
