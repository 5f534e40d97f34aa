/*
 * Navigation destination whose route key is invite_user_to_chargers.
 */
package app.invite

import app.nav.route.NavParams

internal object InviteUserToChargersDestination : NavParams("invite_user_to_chargers")
