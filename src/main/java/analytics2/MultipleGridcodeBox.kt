/*
 * Declares a shared ChargerString singleton constructed with the key "multiple_gridcode_box".
 */
package analytics2

import app.analytics.events2.ChargerString

object MultipleGridcodeBox : ChargerString("multiple_gridcode_box")
