package illustration

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * A resource id of 0 means no animation or image is shown.
 */
data class IllustrationBoxModel(
    @RawRes val animationRes: Int = 0,
    @DrawableRes val imageRes: Int = 0,
    val title: String? = null,
    val message: String? = null,
)
