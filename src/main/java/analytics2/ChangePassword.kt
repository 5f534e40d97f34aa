/*
 * Declares ChangePassword as a singleton ChargerString keyed change_password.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object ChangePassword : ChargerString("change_password")
