/*
 * Immutable top banner state: visibility, title and description string resource ids, optional
 * progress, and a hidden default with zero ids.
 */
package topbanner

import androidx.annotation.StringRes
import app.viewmodel.ViewState

data class TopBannerViewState(
    val isVisible: Boolean,
    @StringRes val title: Int,
    @StringRes val description: Int,
    val progress: Int? = null
) : ViewState {
    companion object {
        val hidden = TopBannerViewState(
            isVisible = false,
            title = 0,
            description = 0,
        )
    }
}
