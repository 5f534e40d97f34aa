package analytics2

import app.analytics.events2.CyraTra

/**
 * Reuses upload_user_image under CyraTra; only the type separates the two.
 */
internal object UploadUserImageScreen : CyraTra("upload_user_image")
