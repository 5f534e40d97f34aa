/*
 * Holds a composable lazy-list item for the users list, kept in an object so every caller shares
 * one lambda instance.
 */
package usersList

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.resources.ResourceIds
import app.theme.Dimens
import chargers.groupusers.view.ScreenDescriptionLabelView
import layout.Spacer
import lazylist.LazyItemScope
import strings.StringResolver

internal object UsersListComposableSingletons {
    /**
     * Draws the feature description text, padded horizontally by the default spacing and tagged
     * lblFeatureDescription for UI tests. It then adds a spacer below it whose height is that same
     * default spacing.
     */
    val featureDescriptionLambda: @Composable LazyItemScope.() -> Unit =
        {
                val m = Modifier.testTag("lblFeatureDescription")
                ScreenDescriptionLabelView.ScreenDescriptionContent(
                    StringResolver.resolve(ResourceIds.featureDescription),
                    m.padding(horizontal = Dimens.defaultSpacing()),
                )
                Spacer(Modifier.height(Dimens.defaultSpacing()))
            }
}
