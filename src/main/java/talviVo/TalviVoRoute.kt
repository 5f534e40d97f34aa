package talviVo

import app.nav.route.NavParams

/**
 * Renaming "eco_smart_phases" changes every route built from TalviVoDestination.
 */
object EcoScreensRoute : NavParams("eco_smart_phases")
