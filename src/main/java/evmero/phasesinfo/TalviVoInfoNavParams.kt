/*
 * Supplies the route name that TalviVoInfoDestination builds its route from.
 */
package evmero.phasesinfo

import app.nav.route.NavParams

internal data object TalviVoInfoNavParams : NavParams("eco_smart_phases_info")
