/*
 * Draws a footer made of a divider and a padded column that holds an optional alert label and a
 * row of text-link buttons. The caller passes string resource ids and click handlers.
 * VelteLioFooterView decides which parts appear, and FlowButtonsComponent lays out the links. The
 * enabled flag reaches only the primary link's model.
 */
package app.veltelio

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.Dimens
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import app.ui.textlink.TextLinkModel.TextLinkStandAloneModel

/**
 * Missing parts are simply not drawn. The label needs alertDetails, and the button row needs both
 * primaryButtonText and onPrimaryClick.
 */
@Composable
fun VelteLioFooterView(
    modifier: Modifier = Modifier,
    alertDetails: AnnotatedString? = null,
    @StringRes primaryButtonText: Int? = null,
    @StringRes secondaryButtonText: Int? = null,
    enabled: Boolean = true,

    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier
    ) {
        // The divider sits sectionSpacing below whatever precedes the footer and is drawn one dp
        // high.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing)
                .background(AppColors.DividerBackground.color)
                .height(1.dp)
        )
        // spacedBy adds itemSpacing only between children, so with only the label or only the
        // buttons there is no extra gap.
        Column(
            modifier = Modifier.padding(
                start = Dimens.contentPadding,
                top = Dimens.contentPadding,
                end = Dimens.contentPadding,
                bottom = Dimens.sectionSpacing
            ),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            alertDetails?.let {
                labelAtom(
                    alertDetails,
                    LabelStyle.LabelStyleB,
                    modifier = Modifier.testTag("lblAlertDetails")
                )
            }

            // If either the primary text id or its handler is null, the whole button row is
            // skipped, including any secondary link.
            if (primaryButtonText != null && onPrimaryClick != null) {
                FlowButtonsComponent(
                    primaryButtonText = primaryButtonText,
                    onPrimaryClick = onPrimaryClick,
                    secondaryButtonText = secondaryButtonText,
                    onSecondaryClick = onSecondaryClick,
                    enabled = enabled
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowButtonsComponent(
    @StringRes primaryButtonText: Int,
    onPrimaryClick: () -> Unit,
    @StringRes secondaryButtonText: Int?,
    onSecondaryClick: (() -> Unit)?,
    enabled: Boolean = true
) {
    // FlowRow wraps the secondary link onto a new line when both links do not fit side by side.
    FlowRow {
        TextLinkMolecule(
            TextLinkStandAloneModel(
                message = stringResource(primaryButtonText),
                action = onPrimaryClick,
                enabled = enabled,
                size = TextLinkSize.Regular
            ),
            modifier = Modifier.testTag("btnAlertPrimary")
        )

        if (secondaryButtonText != null) {
            // A secondary text without a handler still draws a link, but clicking it does nothing.
            val onClick = onSecondaryClick ?: {}
            // The gap is added only when a second link follows, so a lone primary link has no
            // trailing space.
            Spacer(modifier = Modifier.width(Dimens.contentPadding))
            // This model is given no enabled argument, so the footer's enabled parameter does not
            // apply to the secondary link.
            TextLinkMolecule(
                TextLinkStandAloneModel(
                    message = stringResource(secondaryButtonText),
                    action = onClick,
                    size = TextLinkSize.Regular,
                ),
                modifier = Modifier.testTag("btnAlertSecondary")
            )
        }
    }
}
