/*
 * Declares ActivationInstallationOptions as a singleton ChargerString keyed
 * activation_installation_options.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object ActivationInstallationOptions : ChargerString("activation_installation_options")
