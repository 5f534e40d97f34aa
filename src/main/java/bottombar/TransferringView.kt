/*
 * Shows the transfer step as one centered column, with its content chosen by TransferState.
 * Transferring shows a progress spinner with a label, Error and Success each show an illustration
 * with a title and subtitle, and Idle adds no content of its own. The caller's modifier gets
 * default horizontal padding added, and the column's centering places the compact spinner content
 * in the middle. The two illustration views request fillMaxSize instead.
 */
package bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privorio.jalbemex.presentation.main.TransferState
import app.illustration.IconSize
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import localization.R
import app.theme.Dimens
import app.theme.StateColor
import app.util5.noOp

@Composable
fun TransferringView(
    state: TransferState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = Dimens.spacingDefault),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        when (state) {
            TransferState.Error -> {
                ErrorView()
            }

            // Idle only calls noOp, so the column gets no child from this branch.
            TransferState.Idle -> noOp()
            TransferState.Transferring -> {
                TransferringContent()
            }

            TransferState.Success -> {
                SuccessView()
            }
        }
    }
}

/**
 * The error icon uses the disabled fill color and passes no size, unlike SuccessView, which sets
 * IconSize.Regular.
 */
@Composable
private fun ErrorView() {
    IllustrationBoxMolecule(
        model = IllustrationBoxModel(
            illustrationType = ImageVisual.IconType(
                iconResId = designsystem.R.drawable.ic_transfer_error,
                imageColor = StateColor.FillDisabled,
            ),
            title = stringResource(R.string.transfer_error_title),
            subtitle = stringResource(R.string.transfer_error_description),
        ),
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun SuccessView() {
    IllustrationBoxMolecule(
        model = IllustrationBoxModel(
            illustrationType = ImageVisual.IconType(
                iconResId = designsystem.R.drawable.ic_transfer_success,
                imageColor = StateColor.FillHighlight,
                size = IconSize.Regular,
            ),
            title = stringResource(R.string.transfer_success_title),
            subtitle = stringResource(R.string.transfer_success_description),
        ),
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * The spinner is boxed into a square of indicatorSize on each side. No horizontalAlignment is
 * given, so the spinner and the label align to this inner column's start, while the outer column
 * centers the inner column as a whole.
 */
@Composable
private fun TransferringContent() {
    Column {
        Box(modifier = Modifier.width(Dimens.indicatorSize).height(Dimens.indicatorSize)) {
            CircularProgressIndicator(
                color = StateColor.FillHighlight.toColor()
            )
        }
        LabelAtom(
            text = stringResource(R.string.transfer_in_progress),
            style = LabelStyle.LabelStyleM,
            modifier = Modifier
                .padding(top = Dimens.spacingDefault)
        )
    }
}
