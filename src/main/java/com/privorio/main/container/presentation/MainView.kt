package com.privorio.main.container.presentation

import app.deeplink3.AuthNavigator
import app.permissions.PermissionHost

/**
 * Lets the presenter ask the screen to build its tabbed content.
 */
interface MainView : AuthNavigator, PermissionHost {
    fun showInitialContent()
}
