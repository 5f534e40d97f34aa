/*
 * Declares UserInfoChanged as a singleton ChargerLabel keyed userinfo-changed.
 */
package analytics2

import app.analytics.events2.ChargerLabel

internal object UserInfoChanged : ChargerLabel("userinfo-changed")
