/*
 * Declares the confirmation sheet's route, with a string action argument that defaults to empty
 * and a boolean hasAutomations argument that defaults to false.
 */
package app.navigation2

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder

/**
 * Navigation destination for confirming a charger action.
 */
internal object AskChargerActionConfirmationDestination : RouteBuilder(
    NavParams(
        "ask_charger_action_confirmation",
        arrayOf(NavParam.StringParam("action", ""), NavParam.BooleanParam("hasAutomations", false)),
    )
) {
    /**
     * These keys must equal the parameter names passed to NavParams above.
     */
    const val ARG_ACTION = "action"
    const val ARG_HAS_AUTOMATIONS = "hasAutomations"
}
