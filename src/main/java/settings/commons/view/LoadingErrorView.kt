package settings.commons.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.designsystem.R
import app.illustration.ImageVisual
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.res.ids.ResourceIds
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.theme.StateColor
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * Full-screen error state with a retry button. An illustration box shows an icon tinted with the
 * disabled fill colour, a title and a subtitle, and a primary button below it calls
 * onTryAgainAction. The icon, title and subtitle fall back to design-system defaults, so callers
 * often pass only the retry action.
 */
@Composable
fun LoadingErrorView(
    @DrawableRes iconRes: Int = R.drawable.error_icon,
    @StringRes titleRes: Int = ResourceIds.loadingErrorTitle,
    @StringRes subtitleRes: Int = ResourceIds.loadingErrorSubtitle,
    onTryAgainAction: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(iconRes, StateColor.FillDisabled),
                title = stringResource(titleRes),
                subtitle = stringResource(subtitleRes)
            ),
            modifier = Modifier.weight(1f)
        )
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.tryAgain),
                style = ButtonStyle.Primary,
                onClick = onTryAgainAction
            ),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("btnRetry")
                .padding(Dimens.Default.contentPadding)
        )
    }
}
