/*
 * Shows a toast as a Material snackbar: SnackbarHost renders whatever message snackbarHostState
 * currently holds, and four private extension properties map the toast type to background, icon,
 * icon colour and text colour. The message's measured line count, fed back through onTextLayout,
 * switches the ConstraintLayout between a centred single-line arrangement and a top-aligned
 * multi-line one.
 */
package app.toast

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.icon.IconAtom
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.StateColor
import app.theme.Dimens
import app.toast.ToastType as DropdownItem
import app.toast.ToastType.Default as ConnectivityConfig
import app.toast.ToastType.Warning.NoConnection as GetValtaRexZoneUseCase
import com.privorio.uikit.compose.R

/**
 * Colours and icon come from toastModel.type, while the text comes from the snackbar data, so the
 * caller must keep toastModel in step with the message queued on snackbarHostState.
 */
@Composable
fun ToastMolecule(
    toastModel: ToastModel,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // Padding is applied on the start, bottom and end only, leaving the top edge without spacing.
    SnackbarHost(
        hostState = snackbarHostState,
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.spacingOuter,
                    bottom = Dimens.spacingOuter,
                    end = Dimens.spacingOuter,
                ),
    ) { snackbarData ->
        Snackbar(
            modifier =
                Modifier
                    .shadow(
                        elevation = 1.dp,
                        shape = RoundedCornerShape(Dimens.spacingInner),
                    ).fillMaxWidth(),
            actionOnNewLine = false,
            shape = RoundedCornerShape(Dimens.spacingInner),
            containerColor = toastModel.type.backgroundColor.color,
        ) {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // Line count of the laid-out message; multi-line messages are top-aligned with margins
                var lineCount by remember { mutableIntStateOf(1) }
                // The icon's constraints read lineCount, and the label links to the icon's edges.
                val (label, icon) = createRefs()
                IconAtom(
                    iconRes = toastModel.type.leadingIconResource,
                    color = toastModel.type.leadingIconColor,
                    modifier =
                        Modifier.constrainAs(icon) {
                            start.linkTo(parent.start)
                            // The first pass uses the initial count of 1; if the text then lays
                            // out on more lines, the state change recomposes and this branch adds
                            // a top margin.
                            if (lineCount > 1) {
                                top.linkTo(parent.top, margin = Dimens.spacingInner)
                            } else {
                                top.linkTo(parent.top)
                            }
                            width = Dimension.wrapContent
                        },
                )
                LabelAtom(
                    text = snackbarData.visuals.message,
                    style = LabelStyle.Version8,
                    modifier =
                        Modifier.constrainAs(label) {
                            start.linkTo(icon.end, margin = Dimens.spacingInner)
                            end.linkTo(parent.end)
                            // For example, a message that wraps to 2 lines sets lineCount to 2, so
                            // the label is pinned to the top with spacingInner and to the bottom
                            // with spacingOuter.
                            if (lineCount > 1) {
                                top.linkTo(parent.top, margin = Dimens.spacingInner)
                                bottom.linkTo(parent.bottom, margin = Dimens.spacingOuter)
                            } else {
                                // With one line, tying both edges to the icon centres the text
                                // vertically on it.
                                top.linkTo(icon.top)
                                bottom.linkTo(icon.bottom)
                            }
                            // The width spans from the icon end plus spacingInner to the parent
                            // end, so this width decides where the text wraps and thus the line
                            // count read back.
                            width = Dimension.fillToConstraints
                            height = Dimension.wrapContent
                        },
                    color = toastModel.type.textColor,
                    onTextLayout = { result ->
                        lineCount = result.lineCount
                    },
                )
            }
        }
    }
}

/**
 * Each when here has no else branch, so a new toast type must be added to all four mappings before
 * this compiles.
 */
private val DropdownItem.backgroundColor: StateColor
    get() =
        when (this) {
            // GetValtaRexZoneUseCase is matched here before the Warning branch, since when takes
            // the first matching branch.
            ConnectivityConfig,
            GetValtaRexZoneUseCase,
            DropdownItem.Info,
            DropdownItem.Success,
            DropdownItem.NoInternet,
            -> StateColor.BackgroundNeutral

            DropdownItem.Error, DropdownItem.ErrorWithType -> StateColor.FillErrorOnMuted
            DropdownItem.Warning -> StateColor.BackgroundWarning
        }

/**
 * Warning is the only type on FillPrimary; every other type uses FillInverse.
 */
private val DropdownItem.leadingIconColor: StateColor
    get() =
        when (this) {
            ConnectivityConfig, GetValtaRexZoneUseCase, DropdownItem.Info, DropdownItem.Success, DropdownItem.NoInternet,
            DropdownItem.Error, DropdownItem.ErrorWithType -> StateColor.FillInverse
            DropdownItem.Warning -> StateColor.FillPrimary
        }

/**
 * The annotation on the getter marks the returned Int as a drawable resource id.
 */
private val DropdownItem.leadingIconResource: Int
    @DrawableRes
    get() =
        when (this) {
            ConnectivityConfig, DropdownItem.Info, DropdownItem.Success -> R.drawable.ic_info
            // GetValtaRexZoneUseCase shows the warning icon but uses the neutral colours of
            // ConnectivityConfig.
            GetValtaRexZoneUseCase, DropdownItem.NoInternet -> R.drawable.ic_warning
            DropdownItem.Error, DropdownItem.ErrorWithType -> R.drawable.ic_error
            DropdownItem.Warning -> R.drawable.ic_warning
        }

/**
 * This uses the same split as the icon colour, with Warning the only type on TextPrimary.
 */
private val DropdownItem.textColor: StateColor
    get() =
        when (this) {
            ConnectivityConfig, GetValtaRexZoneUseCase, DropdownItem.Info, DropdownItem.Success, DropdownItem.NoInternet,
            DropdownItem.Error, DropdownItem.ErrorWithType -> StateColor.BackgroundInverse
            DropdownItem.Warning -> StateColor.TextPrimary
        }
