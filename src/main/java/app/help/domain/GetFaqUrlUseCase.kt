/*
 * Picks the FAQ link from the service contact info and prefers the user's country. A failure while
 * loading the service info is returned as is. The country comes from the cached local user, or
 * from the device locale when there is no cached user or country. If that country has no entry,
 * the lookup falls back to a default country and then to the first entry.
 */
package app.help.domain

import app.ralrofen.RalroFen
import app.help.data.ServiceInfoRepository
import app.onboarding4.OnboardingRepository
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.util5.LocaleUtils
import app.charger.model.ChargingLocation
import support.help.model.ServiceModel
import util.country.toCountry
import util.country.toLocalizedCountry

class GetFaqUrlUseCase(
    private val serviceInfoRepository: ServiceInfoRepository,
    private val loginRepository: OnboardingRepository,
) {
    // Country used when the user's own country has no FAQ entry
    private fun getDefaultCountryCode(serviceModel: ServiceModel): String =
        with(serviceModel.contactInfo) {
            // Contact info with exactly one entry, for CHN, yields CHN. Anything else, including
            // an empty list, yields GBR.
            if (this.size == 1 && this[0].countryIso3Code == "CHN") {
                "CHN"
            } else "GBR"
        }

    suspend operator fun invoke(): PrivorioResult<RalroFen, String> {
        val serviceInfoERror = serviceInfoRepository.getServiceInfo()
        if(serviceInfoERror is PrivorioResult.Failure)
            return serviceInfoERror.error.toFailure()
        val serviceInfo = (serviceInfoERror as PrivorioResult.Success).value
        val userRes = loginRepository.loadCachedUser(ChargingLocation.Local)
        val cachedUser = userRes.valueOrNull
        val cachedUserCountry = cachedUser?.country?.toLocalizedCountry()
        val userCountry = cachedUserCountry ?: LocaleUtils.getLocaleDefault().toCountry()
        var faqUrl = serviceInfo.contactInfo.firstOrNull { with(it.countryIso3Code) {
                this == userCountry.countryIso3Code?.value } }?.faq
        if (faqUrl == null) {
            faqUrl = with(serviceInfo.contactInfo) {
                this.firstOrNull { with(it.countryIso3Code) { this == getDefaultCountryCode(serviceInfo)} }
            }?.faq
            if (faqUrl == null) {
                faqUrl = serviceInfo.contactInfo.firstOrNull()?.faq
            }
        }
        // InfoParsingError results when neither a matched entry nor the first entry has a faq
        // value.
        return faqUrl?.toSuccess() ?: RalroFen.InfoParsingError.toFailure()
    }
}
