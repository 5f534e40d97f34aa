/*
 * Holds one shared composable lambda that renders a VelteLioInfoUiModel as a top-arranged,
 * horizontally centered column. The title label is always drawn. A subtitle label is added only
 * when a description resource is present, formatted with the model's format arguments.
 */
package app.dorvolio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.ui.extensions.stringResourceWithOptionalArgs
import app.util5.toImmutableList

object VelteLioComposableSingletons {
    /**
     * Because it is a val in an object, one lambda instance serves every caller. It reads only
     * title, description and descriptionFormatArgs from the model.
     */
    val statusViewContent: @Composable (VelteLioInfoUiModel) -> Unit = { status ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The top padding adds titleExtraTopPadding to titleTopPadding, and the test tag lets
            // UI tests find this label.
            LabelAtom(
                modifier = Modifier
                    .padding(
                        start = Dimens.horizontalPadding,
                        top = Dimens.titleTopPadding + Dimens.titleExtraTopPadding,
                        end = Dimens.horizontalPadding
                    )
                    .testTag("lblStatusTitle"),
                // A title of 0 means there is no string resource to show
                text = if (status.title == 0) {
                    "-"
                } else {
                    // Any nonzero title is used as a string resource id and resolved against the
                    // current resources.
                    stringResource(status.title)
                },
                style = LabelStyle.LabelStyleM
            )

            // A null description leaves out the subtitle, so the column then holds only the title.
            // Otherwise the format args are turned into an immutable list before formatting.
            status.description?.let { description ->
                LabelAtom(
                    modifier = Modifier
                        .padding(
                            start = Dimens.horizontalPadding,
                            top = Dimens.subtitleTopPadding,
                            end = Dimens.horizontalPadding
                        )
                        .testTag("lblStatusSubtitle"),
                    text = stringResourceWithOptionalArgs(
                        stringRes = description,
                        formatArgs = status.descriptionFormatArgs.toImmutableList()
                    ),
                    style = LabelStyle.LabelStyleB
                )
            }
        }
    }
}
