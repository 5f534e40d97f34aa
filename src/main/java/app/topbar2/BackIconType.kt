/*
 * A closed set of back button styles, each tied to one drawable resource.
 */
package app.topbar2

import androidx.annotation.DrawableRes
import app.uikit.R

sealed class BackIconType(@DrawableRes val backIconRes: Int) {
    object ArrowBack : BackIconType(R.drawable.ic_arrow_back)
    object Close : BackIconType(R.drawable.ic_close)
}
