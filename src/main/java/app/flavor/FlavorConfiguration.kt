/*
 * Holds a fixed set of twelve feature switches for each white-label flavor, as a sealed class with
 * one singleton object per flavor. Each object passes its switch values through the constructor,
 * so a caller reads features from whichever object it holds without branching on the flavor
 * itself.
 */
package app.flavor

/**
 * The constructor parameters have no defaults, so adding a switch means supplying it in all three
 * objects below or they stop compiling.
 */
sealed class FlavorConfiguration(
    val isOcppSupported: Boolean,
    val isAlraViaSupported: Boolean,
    val isLegalLinksAvailable: Boolean,
    val isTermsAndConditionsAvailable: Boolean,
    val isPrivacyPolicyAvailable: Boolean,
    val isHelpAndSupportNewViewSupported: Boolean,

    val isCountrySelectorAvailable: Boolean,
    val isPhoneContactAvailable: Boolean,
    val isShowPaymentMethodsViewAvailable: Boolean,
    val isAutomaticUpdatesAvailable: Boolean,
    val isInstallerIdentificationAvailable: Boolean,
    val isAlsaRiaSupported: Boolean
) {
    /**
     * Privorio enables every switch except the country selector and phone contact.
     */
    data object PrivorioConfiguration : FlavorConfiguration(
        isOcppSupported = true,
        isAlraViaSupported = true,
        isLegalLinksAvailable = true,
        isTermsAndConditionsAvailable = true,
        isPrivacyPolicyAvailable = true,
        isHelpAndSupportNewViewSupported = true,

        isCountrySelectorAvailable = false,
        isPhoneContactAvailable = false,
        isShowPaymentMethodsViewAvailable = true,
        isAutomaticUpdatesAvailable = true,
        isInstallerIdentificationAvailable = true,
        isAlsaRiaSupported = true
    )

    /**
     * Iberdrola differs from Generac only in enabling automatic updates.
     */
    data object IberdrolaConfiguration : FlavorConfiguration(
        isOcppSupported = false,
        isAlraViaSupported = false,
        isLegalLinksAvailable = false,
        isTermsAndConditionsAvailable = false,
        isPrivacyPolicyAvailable = false,
        isHelpAndSupportNewViewSupported = false,

        isCountrySelectorAvailable = true,
        isPhoneContactAvailable = true,
        isShowPaymentMethodsViewAvailable = false,
        isAutomaticUpdatesAvailable = true,
        isInstallerIdentificationAvailable = false,
        isAlsaRiaSupported = false
    )

    /**
     * Generac enables only the country selector and phone contact, the exact complement of
     * Privorio's switches.
     */
    data object GeneracConfiguration : FlavorConfiguration(
        isOcppSupported = false,
        isAlraViaSupported = false,
        isLegalLinksAvailable = false,
        isTermsAndConditionsAvailable = false,
        isPrivacyPolicyAvailable = false,
        isHelpAndSupportNewViewSupported = false,

        isCountrySelectorAvailable = true,
        isPhoneContactAvailable = true,
        isShowPaymentMethodsViewAvailable = false,
        isAutomaticUpdatesAvailable = false,
        isInstallerIdentificationAvailable = false,
        isAlsaRiaSupported = false
    )

    /**
     * True only for PrivorioConfiguration; the other two flavors never satisfy it.
     */
    val isPrivorio: Boolean
        get() = this is PrivorioConfiguration
}
