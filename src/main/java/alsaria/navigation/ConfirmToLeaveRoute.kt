/*
 * Route parameters that name the confirm-to-leave sheet, visible only inside this module.
 */
package alsaria.navigation

import app.nav.route.NavParams

internal object ConfirmToLeaveRoute : NavParams("alsaRiaConfirmToLeave")
