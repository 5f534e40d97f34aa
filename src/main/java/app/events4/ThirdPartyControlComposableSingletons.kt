/*
 * Holds a single reusable composable lazy-list item that shows the third-party control label in
 * body style.
 */
package app.events4

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.res.ids.ResourceIds
import app.theme.Dimens

internal object ThirdPartyControlComposableSingletons {
    /**
     * As a val in an object, this lambda is one instance shared by every caller; start and end
     * padding both come from Dimens.horizontalPadding().
     */
    val item: @Composable LazyItemScope.() -> Unit = {
        LabelAtom(
            text = stringResource(ResourceIds.thirdPartyControlItemLabel),
            style = LabelStyle.Body,
            modifier = Modifier.padding(
                start = Dimens.horizontalPadding(),
                end = Dimens.horizontalPadding()
            )
        )
    }
}
