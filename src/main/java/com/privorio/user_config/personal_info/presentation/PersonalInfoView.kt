/*
 * Contract between PersonalInfoPresenter and its screen: the presenter only issues commands, and
 * the implementation maps each to widgets. Calls cover setup and closing, connectivity-driven
 * enable or disable, data and PIN visibility, clearing errors before validation, and showing
 * errors for failing fields.
 */
package com.privorio.user_config.personal_info.presentation

import app.base2.BaseView as PrivorioView
import profile.UserProfile

interface PersonalInfoView: PrivorioView {
    fun isNetworkAvailable()
    fun close()

    fun setFormEnabled()
    fun setFormEnabledDisabled()

    fun showUserInfo(userInfo: UserProfile)
    fun showCommanderPin()
    fun hideCommanderPin()
    fun clearNameError()
    fun clearSurnameError()
    fun clearEmailError()
    fun clearPhoneError()
    fun clearCountryError()
    fun clearPinError()

    fun showEmailRequiredError()
    fun showNameRequiredError()
    fun showSurnameRequiredError()
    fun showPhoneInvalidError()
    fun showPhoneRequiredError()
    fun showCountryRequiredError()
    fun showPinError()
    fun showNameRequiredErrorForFirst()
}
