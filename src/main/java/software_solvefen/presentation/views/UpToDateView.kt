/*
 * Shows a full-screen, vertically centered header for the up-to-date state. It holds an optional
 * headline title, a fixed spacer, and an optional caption made by formatting the subtitle resource
 * with the software version. Either text is skipped when its source field is null.
 */
package software_solvefen.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.theme.StateColor.SurfaceSecondary
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.ui2.HeaderUi

@Composable
fun UpToDateView(
    header: HeaderUi,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SurfaceSecondary.color),
        verticalArrangement = Arrangement.Center,

    ) {

        // If the title is null, only the spacer and the caption remain, and the column still
        // centers them.
        header.title?.let {
            labelAtom(
                text = stringResource(it),
                style = LabelStyle.Headline,
                modifier = Modifier
                    .padding(horizontal = Dimens.sectionSpacing())
            )

        }

        // The spacer is drawn even when the title is absent, so the caption sits itemSpacing lower
        // in either case.
        Spacer(Modifier.height(Dimens.itemSpacing()))

        // The caption needs both a version and a subtitle, because the version is passed as the
        // format argument of the subtitle resource. If either one is null, no caption is shown.
        header.softwareVersion?.let { version ->
            header.subtitle?.let {
                labelAtom(
                    text = stringResource(it, version),
                    style = LabelStyle.Caption,
                    modifier = Modifier
                        .padding(horizontal = Dimens.sectionSpacing())
                )
            }
        }



    }


}
