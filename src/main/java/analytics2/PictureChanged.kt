/*
 * Declares PictureChanged as a singleton ChargerLabel keyed picture-changed.
 */
package analytics2

import app.analytics.events2.ChargerLabel

internal object PictureChanged: ChargerLabel("picture-changed")
