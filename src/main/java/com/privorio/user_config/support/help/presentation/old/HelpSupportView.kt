/*
 * Declares the operations the help and support presenter drives on its screen: filling and
 * selecting countries, showing a service's contact details and toggling buttons, and opening FAQ,
 * chat, email or a call dialog.
 */
package com.privorio.user_config.support.help.presentation.old

import app.base2.BaseView as PrivorioView
import support.help.model.ServiceInfo

interface HelpSupportView: PrivorioView {
    fun openFaqUrl(faqURL: String)
    fun openChat()
    fun showMultipleCountries()
    fun showSingleCountry()
    fun setCountries(countries: List<String>, defaultCountryIndex: Int)
    fun showVariantAPrompt()
    fun showCountryById(countryId: Int)
    fun setEmailButtonVisible(show: Boolean)
    fun hideLoading()
    fun showContactOptions()
    fun showNoCountries()
    fun showServiceInfo(
        serviceInfo: ServiceInfo,
        reportIssueFormEnabled: Boolean,
        isPhoneContactVisible: Boolean
    )
    fun showCallDialog()
    fun openEmail(mailTo: String)
}
