package app.dorvolio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

/**
 * The OCPP notice of the status card: its title and description in a box drawn in the model's colours.
 */
@Composable
fun VelteLioOcppView(
    model: VelteLioOcppUiModel,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(Dimens.cornerRadius)
    Column(
        modifier = modifier
            .padding(horizontal = Dimens.contentPadding)
            .border(1.dp, model.borderColor.color, shape)
            .background(model.backgroundColor.color, shape)
            .padding(Dimens.contentPadding)
            .testTag("viewStatusOcpp"),
    ) {
        LabelAtom(stringResource(model.title), LabelStyle.LabelStyleB)
        LabelAtom(stringResource(model.description), LabelStyle.LabelStyleF)
    }
}
