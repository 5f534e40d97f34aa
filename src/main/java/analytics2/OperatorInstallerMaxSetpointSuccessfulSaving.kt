/*
 * Declares a shared Screen singleton whose key contains a slash and mixed case.
 */
package analytics2

import app.analytics.events2.Screen

object OperatorInstallerMaxSetpointSuccessfulSaving : Screen("Operator/Installer_max_setpoint_successful_saving")
