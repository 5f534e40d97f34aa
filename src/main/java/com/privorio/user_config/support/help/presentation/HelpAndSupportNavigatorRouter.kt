/*
 * Decides whether to route to the new help-and-support screen: only outside the USA, and only when
 * the flavor configuration supports that view.
 */
package com.privorio.user_config.support.help.presentation

import app.flavor.FlavorConfiguration
import app.disconnect.GetUserCountryUseCase

class HelpAndSupportNavigatorRouter(
    private val getUserCountryUseCase: GetUserCountryUseCase,
    private val whiteLabelConfiguration: FlavorConfiguration
) {

    suspend fun shouldNavigateToNewScreen(): Boolean {
        val country = getUserCountryUseCase()
        // A null ISO3 code is treated as not USA, so an unknown country still allows the new
        // screen.
        val isCountryUSA = country.countryIso3Code?.value == "USA"

        return !isCountryUSA && whiteLabelConfiguration.isHelpAndSupportNewViewSupported
    }

}
