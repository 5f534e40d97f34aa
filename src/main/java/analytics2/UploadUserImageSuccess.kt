/*
 * Declares UploadUserImageSuccess as a singleton ChargerLabel keyed upload_user_image_success.
 */
package analytics2

import app.analytics.events2.ChargerLabel

internal object UploadUserImageSuccess : ChargerLabel("upload_user_image_success")
