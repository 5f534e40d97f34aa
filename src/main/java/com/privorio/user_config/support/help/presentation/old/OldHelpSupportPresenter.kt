/*
 * Drives the help and support screen. onStart loads contact data in a coroutine, stores it,
 * reports how many countries exist, then asks for the user's country and selects one, which sets
 * selectedService. Click handlers send tracking events and then open chat, FAQ, email or a call.
 * Handlers that run before loading finishes see the initial ServiceModel and a null
 * selectedService.
 */
package com.privorio.user_config.support.help.presentation.old

import analytics2.countryMetrics
import app.base2.BasePresenter
import app.base2.ListenableNetwork
import app.disconnect.GetUserCountryUseCase
import app.flavor.FlavorConfiguration
import app.help.domain.GetServiceInfoDataUseCase
import app.result.OperationResult as PrivorioResult
import app.util5.currentLocale
import app.analytics.Analytics
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import domain.country.usecase.GetCountriesUseCase
import java.text.Collator
import kotlinx.coroutines.launch
import support.SupportTracker
import support.help.model.ServiceInfo
import support.help.model.ServiceModel
import com.privorio.wallboxutils.remoteconfig.abVariant
import com.privorio.wallboxutils.remoteconfig.isFirebaseTrackingEnabled

class OldHelpSupportPresenter(
    private val view: HelpSupportView?,
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val getServiceInfoUseCase: GetServiceInfoDataUseCase,
    private val getCountriesUseCase: GetCountriesUseCase,
    private val remoteConfig: RemoteConfig,
    private val tracker: SupportTracker,
    private val listenableNetwork: ListenableNetwork,
    private val whiteLabelConfiguration: FlavorConfiguration,
    analytics: Analytics
) : BasePresenter(view, analytics) {

    /**
     * updateServiceModel replaces this whole instance, and defaultCountryCode, selectCountry and
     * onEmailClicked all read the current one.
     */
    private var serviceModel = ServiceModel()
    /**
     * Only selectCountry sets this, and a code that matches no entry sets it back to null. While
     * it is null, tracking gets an empty country, FAQ opens nothing and email does nothing.
     */
    private var selectedService: ServiceInfo? = null

    // A single China entry defaults to China, everything else to Great Britain
    private val defaultCountryCode: String
        get() = if (serviceModel.contactInfo.size == 1 && serviceModel.contactInfo[0].countryIso3Code == "CHN") {
            "CHN"
        } else {
            "GBR"
        }

    private fun loadServiceInfoList() {
        // A Failure result is dropped, so the view keeps its current state, and only Success
        // reaches updateServiceModel.
        launch {
            when (val result = getServiceInfoUseCase()) {
                is PrivorioResult.Failure -> result
                is PrivorioResult.Success -> {
                    updateServiceModel(result.value)
                }
            }
        }
    }

    private fun updateServiceModel(serviceModel: ServiceModel) {
        // Nothing is stored when view is null. The model is stored before requestUserCountry, so
        // the callback and defaultCountryCode read the new data.
        view?.let {
            this.serviceModel = serviceModel

            showCountriesCount(serviceModel.contactInfo.size)

            requestUserCountry { selectCountryCode ->

                // Set default value based on user country
                val selectCountry = selectCountryCode
                    ?: this.serviceModel.contactInfo.firstOrNull { it.countryIso3Code == defaultCountryCode }?.countryCode
                    ?: this.serviceModel.contactInfo.firstOrNull()?.countryCode

                // The code is chosen as the user's country if it has an entry, else the
                // defaultCountryCode entry, else the first entry. If none of these yields a code
                // (for example with empty contactInfo), nothing below runs.
                selectCountry?.let { code ->
                    if (whiteLabelConfiguration.isCountrySelectorAvailable) {
                        // Sorting uses the locale's collation rules rather than raw character
                        // order, and the index is taken after sorting. For example, codes B and A
                        // with B selected become A, B with index 1.
                        val collator = Collator.getInstance(currentLocale())
                        this.serviceModel.contactInfo
                            .mapNotNull { it.countryCode }
                            .sortedWith { lhsCode, rhsCode ->
                                collator.compare(lhsCode, rhsCode)
                            }
                            .also { list ->
                                view.setCountries(list, list.indexOf(code))
                            }
                    }
                    // This runs whether or not the selector exists, so selectedService is set
                    // before the email button check reads it.
                    selectCountry(code)
                    // The email button's visibility depends on a non-empty FAQ, not on any email
                    // field.
                    view.setEmailButtonVisible(selectedService?.faq?.isNotEmpty() == true)
                }
            }
        }
    }

    private fun showCountriesCount(numberOfElements: Int) {
        // The list size maps to three view states: none, one, or several countries.
        when (numberOfElements) {
            0 -> view?.showNoCountries()
            1 -> view?.showSingleCountry()
            else -> view?.showMultipleCountries()
        }
    }

    private fun showVariantAPrompt() {
        // The prompt shows only when both the variant check and the tracking flag are true.
        if (remoteConfig.abVariant.isVariantA() && remoteConfig.isFirebaseTrackingEnabled) {
            view?.showVariantAPrompt()
        }
    }

    private fun buildTrackingParams(): HashMap<String, Any> {
        // With no selected service, countryMetrics receives an empty string.
        return (selectedService?.countryIso3Code ?: "").countryMetrics() as HashMap<String, Any>
    }

    private fun requestUserCountry(onResult: (String?) -> Unit) {
        // This passes the presenter itself and converts the returned ISO3 code into the matching
        // entry's countryCode. The callback gets null when the user's country has no entry.
        getUserCountryUseCase(this) { userCountry ->
            val countryCode =
                serviceModel.contactInfo.firstOrNull { it.countryIso3Code == userCountry.countryIso3Code?.value }?.countryCode
            onResult(countryCode)
        }
    }

    fun onContactUsClicked() {
        tracker.openAboutApp()
        view?.showContactOptions()
    }

    fun onCallClicked() {
        // When offline, no tracking event is sent and only the info message is shown.
        if (listenableNetwork.isNetworkAvailable()) {
            tracker.callSupportPhone(buildTrackingParams())
            view?.showCallDialog()
        } else {
            view?.showInfoMessage()
        }
    }

    fun selectCountry(country: String) {
        view?.let { view ->
            selectedService = serviceModel.contactInfo.find { it.countryCode == country }?.also {
                view.showServiceInfo(it, serviceModel.reportIssueFormEnabled,
                    whiteLabelConfiguration.isPhoneContactAvailable && it.phone.isNotEmpty())
            }
        }
    }

    fun onEmailClicked() {
        tracker.reportIssue(buildTrackingParams())
        // The tracking event above is sent even when this lookup fails or finds no country
        // matching selectedService's ISO3 code. A match opens the report form by the country's id
        // when the form is enabled, and otherwise opens the matching entry's mailTo.
        asCoroutineScope().launch {
            val result = getCountriesUseCase()
            when (result) {
                is PrivorioResult.Failure -> null
                is PrivorioResult.Success -> {
                    val selectedCountry = result.value.find { it.countryIso3Code?.value == selectedService?.countryIso3Code }
                    if(selectedCountry != null) {
                        if (serviceModel.reportIssueFormEnabled) {
                            view?.showCountryById(selectedCountry.privorioId.toInt())
                        } else {
                            serviceModel.contactInfo.find { it.countryIso3Code == selectedCountry.countryIso3Code?.value }
                                ?.let {
                                    view?.openEmail(it.mailTo)
                                }
                        }
                    }
                }
            }
        }

    }
    fun onStart() {
        // The loader is hidden at once, and the prompt check runs without waiting for the async
        // load.
        view?.hideLoading()
        tracker.openUserSupport()
        loadServiceInfoList()
        showVariantAPrompt()
    }

    fun onChatClicked() {
        // Chat sends the same phone-call tracking event as onCallClicked.
        tracker.callSupportPhone(buildTrackingParams())
        view?.openChat()
    }

    fun onFaqClicked() {
        tracker.openSupportWebsite()
        // Nothing opens when no service is selected or it has no FAQ.
        selectedService?.faq?.let {
            view?.openFaqUrl(it)
        }
    }
}
