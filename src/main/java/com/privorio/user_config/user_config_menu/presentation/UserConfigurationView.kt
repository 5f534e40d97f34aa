/*
 * Declares the screen operations that the user configuration presenter calls: navigation targets
 * for menu clicks, show and hide pairs that the presenter toggles on network changes and flavor
 * settings, and logout routing to one of two login screens.
 */
package com.privorio.user_config.user_config_menu.presentation

import app.base2.BaseView as PrivorioView
import com.privorio.sdk.model.PrivorioUser

interface UserConfigurationView : PrivorioView {
    /**
     * The presenter passes whether the network is available as the second argument.
     */
    fun showUserProfile(user: PrivorioUser, skipImageCache: Boolean)
    fun openContactSupport()
    fun enableActions()
    fun disableActions()
    fun navigateToChangePassword()
    fun navigateToDeleteAccount()
    fun navigateToLanguage()
    fun showLogoutError()
    fun navigateToLogin()
    fun navigateToEmailLogin()
    fun close()
    fun hideLoading()
    fun openTermsAndConditions()
    fun showProfileSections()
    fun hideProfileSections()
    fun setUserProfileVisible(isUserProfileVisible: Boolean)
    fun showSupportOption()
    fun hideSupportOption()
    fun showNetworkError()
    fun hideNetworkError()
    fun showDeviceList()
    fun showZalraRiaFeature()
    fun showHelpCenter()
    fun showSupportUnavailable()
    fun navigateToPersonalInfo()
    fun navigateToNotificationsConfig()
    fun navigateToPaymentsInformation()
    fun navigateToUserProfile()
    fun navigateToExperimentalFeatures()
    fun checkPermissionAndOpenUserImage()
}
