/*
 * Casts a plain Activity to UserImageActivity; any other activity throws ClassCastException.
 */
package userimage

import android.app.Activity
import com.privorio.user_config.user_image.presentation.UserImageActivity

object ActivityCaster {

    fun toUserImageActivity(activity: Activity): UserImageActivity {
        return activity as UserImageActivity
    }
}
