/*
 * Turns legal-document string resources into Uris. The default link always comes from one fixed
 * resource. For the privacy policy and the terms, a set flavor flag selects a fixed resource.
 * Otherwise the user's country is looked up and a country-specific resource is chosen, with the
 * generic resource as the fallback.
 */
package com.privorio.user_config.support.about.presentation

import android.content.Context
import android.net.Uri
import app.disconnect.GetUserCountryUseCase
import app.di5.ResourceIds
import app.flavor.FlavorConfiguration
import app.util5.getCountrySpecificResId

class LegalDocumentsUriResolver(
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val context: Context,
    private val whiteLabelConfiguration: FlavorConfiguration
) {

    fun getDefaultUri(): Uri = Uri.parse(context.getString(ResourceIds.defaultUrl))

    suspend fun getPrivacyPolicyUri(): Uri {
        // When the flavor flag is set, the country lookup is skipped entirely.
        if (whiteLabelConfiguration.isPrivacyPolicyAvailable) {
            return Uri.parse(context.getString(ResourceIds.privacyPolicyUrl))
        }

        val country = getUserCountryUseCase()
        // The ISO3 code may be null. resDefault names the generic resource to use when no
        // country-specific one applies.
        val resourceId = context.getCountrySpecificResId(
            countryCode = country.countryIso3Code?.value,
            resourceName = "general_data_privacy_policy_url",
            resDefault = ResourceIds.privacyPolicyUrl
        )
        return Uri.parse(context.getString(resourceId))
    }

    suspend fun getTermsAndConditionsUri(): Uri {
        if (whiteLabelConfiguration.isTermsAndConditionsAvailable) {
            return Uri.parse(context.getString(ResourceIds.termsAndConditionsUrl))
        }

        val country = getUserCountryUseCase()
        // Same lookup as getPrivacyPolicyUri, but it uses the terms resource name and the terms
        // default resource.
        val resourceId = context.getCountrySpecificResId(
            countryCode = country.countryIso3Code?.value,
            resourceName = "general_terms_conditions_url",
            resDefault = ResourceIds.termsAndConditionsUrl
        )
        // resourceId is either the country-specific resource or the generic termsAndConditionsUrl
        // fallback, and both are parsed the same way.
        return Uri.parse(context.getString(resourceId))
    }
}
