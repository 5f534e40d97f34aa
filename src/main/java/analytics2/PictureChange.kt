/*
 * Declares PictureChange as a singleton ChargerString keyed picture-change.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object PictureChange : ChargerString("picture-change")
