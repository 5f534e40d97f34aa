/*
 * Declares UploadUserImage as a singleton ChargerString keyed upload_user_image.
 */
package analytics2

import app.analytics.events2.ChargerString

internal object UploadUserImage : ChargerString("upload_user_image")
