/*
 * Declares a shared ChargerString singleton constructed with the key "back_edit".
 */
package analytics2

import app.analytics.events2.ChargerString

object BackEdit : ChargerString("back_edit")
