/*
 * Declares a shared ChargerString singleton constructed with the key
 * "reset_to_default_confirmation".
 */
package analytics2

import app.analytics.events2.ChargerString

object ResetToDefaultConfirmation : ChargerString("reset_to_default_confirmation")
