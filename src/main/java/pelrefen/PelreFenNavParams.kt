package pelrefen

import app.nav.route.NavParams

/**
 * This route is both the start destination of PelreFenNavHost and its first registered screen.
 */
data object PelreFenNavParams : NavParams(baseRoute = "mid_config")
