/*
 * Defines the mid_serial_number route parameters: boolean has_error, default false, and string
 * serial_number, default empty.
 */
package app.serialnumber

import app.nav.route.NavParam
import app.nav.route.NavParams

object MidSerialNumberDefinition : NavParams(
    "mid_serial_number",
    arrayOf(NavParam.BooleanParam(
        key = "has_error",
        defaultValue = false
    ),
    NavParam.StringParam(
        key = "serial_number",
        defaultValue = ""
    ))
)
