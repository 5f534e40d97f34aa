/*
 * Renders a vertical settings panel for a charging limit, either the maximum charging current or a
 * schedules power limit, depending on PowerLimitType. MaxChargingCurrentConfigView is the only
 * public entry point. It picks which private composables to stack in its Column, first from
 * showContextualMessage and then from permissionsType, and every branch ends with the close
 * button. Data flows one way: bradaTra bounds and currentValue feed the slider, and user actions
 * leave through the callbacks without being stored here. All pieces share the horizontal inset
 * from getSidePadding().
 */
package charger.maxcurrent2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig.OneRow
import app.charger.screens.MessageType
import app.di5.ResourceIds
import app.slider.SliderMolecule
import app.theme.Dimens
import app.ui.extensions.annotatedStringResourceWithArgs
import app.ui.model2.Alignment
import app.ui.model2.EnabledState
import app.ui.model2.SliderModel
import app.ui.model.sliderHorizontalPadding
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkModel.TextLinkInLineModel
import app.ui.textlink.TextLinkSize
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * Single source for the horizontal inset of every label, button and message in the panel. Changing
 * it moves all of them together and also shifts the slider, whose padding is derived from it.
 */
private fun getSidePadding() = Dimens.sidePadding

/**
 * Children appear top to bottom in call order: title, then the branch content, then the close
 * button. The contextual message takes priority over permissionsType, so when
 * showContextualMessage is true no slider or save button is shown, even for admins. isLoading only
 * disables the slider and switches the save label, while isEnabled alone decides whether save is
 * enabled.
 */
@Composable
fun MaxChargingCurrentConfigView(
    bradaTra: BradaTraEvent?,
    currentValue: Int?,
    isLoading: Boolean,
    isEnabled: Boolean,
    showContextualMessage: Boolean,
    permissionsType: PermissionsType,
    onSaveClick: () -> Unit,
    onCloseClick: () -> Unit,
    onValueChange: (Int) -> Unit,
    textLinkAction: (String) -> Unit,
    onTextClicked: () -> Unit,
    modifier: Modifier = Modifier,
    type: PowerLimitType = PowerLimitType.MAX_CURRENT
) {
    Column {
        TitleText(type)
        if (showContextualMessage) {
            SetMaxChargingText(type)
            ContextualMessageMolecule(
                ContextualMessageModel(
                    config = OneRow(
                        title = stringResource(ResourceIds.max_charging_rate_message_title),
                        description = stringResource(ResourceIds.max_charging_rate_message_body)
                    ),
                    type = MessageType.Default.instance
                ),
                modifier = Modifier.fillMaxWidth().padding(horizontal = getSidePadding())
            )
        } else {
            when (permissionsType) {
                // With a fixed limit only the value is shown as text, and when bradaTra is null it
                // falls back to 0.
                PermissionsType.MAX_CURRENT_FIXED -> MaxCurrentMinMaxEqualText(bradaTra?.min ?: 0)
                PermissionsType.ADMIN -> {
                    SetMaxChargingText(type)
                    // While isLoading is true the slider is rendered disabled, so it cannot be
                    // moved until loading ends.
                    val enabledState = if (isLoading) EnabledState.DISABLED else EnabledState.ENABLED
                    MaxCurrentSlider(bradaTra, currentValue, enabledState, onValueChange, onTextClicked)
                    SaveButton(isLoading, isEnabled, type, onSaveClick)
                }
                PermissionsType.NO_ADMIN -> {
                    MaxCurrentNoPermissionsText(textLinkAction)
                    // For non-admins the slider is always rendered with EnabledState.DISABLED,
                    // whatever isLoading is, so it only displays the current value.
                    MaxCurrentSlider(bradaTra, currentValue, EnabledState.DISABLED, onValueChange, onTextClicked)
                }
            }
        }
        // Admins also get a save button, so the close button becomes secondary
        CloseButton(!showContextualMessage && permissionsType == PermissionsType.ADMIN, onCloseClick)
    }
}

/**
 * The top padding reuses the side padding value. The when must cover every PowerLimitType value,
 * so a new type needs a branch here, in SetMaxChargingText and in SaveButton.
 */
@Composable
private fun TitleText(type: PowerLimitType) {
    LabelAtom(
        modifier = Modifier.padding(
            start = getSidePadding(),
            top = Dimens.sidePadding,
            end = getSidePadding()
        ).testTag("lblMaxChargingRateTitle"),
        text = stringResource(
            when (type) {
                PowerLimitType.MAX_CURRENT -> {
                    ResourceIds.max_charging_rate_title
                }
                PowerLimitType.SCHEDULES_POWER_LIMIT -> {
                    ResourceIds.schedules_power_limit_title
                }
            }
        ),
        style = LabelStyle.LabelStyleM
    )
}

@Composable
private fun SetMaxChargingText(type: PowerLimitType) {
    LabelAtom(
        modifier =
        Modifier.padding(
            top = Dimens.smallPadding,
            bottom = Dimens.smallPadding,
            start = getSidePadding(),
            end = getSidePadding()
        ).testTag("lblMaxChargingRateDescription"),
        text =
        stringResource(
            when (type) {
                PowerLimitType.MAX_CURRENT -> {
                    ResourceIds.max_charging_rate_description
                }
                PowerLimitType.SCHEDULES_POWER_LIMIT -> {
                    ResourceIds.schedules_power_limit_description
                }
            }
        ),
        style = LabelStyle.LabelStyleB
    )
}

/**
 * ampValue is the single format argument of the fixed-current string. Spreading a one-element
 * array simply passes it as the vararg.
 */
@Composable
private fun MaxCurrentMinMaxEqualText(
    ampValue: Int
) {
    LabelAtom(
        modifier =
        Modifier.padding(
            top = Dimens.smallPadding,
            bottom = Dimens.smallPadding,
            start = getSidePadding(),
            end = getSidePadding()
        ).testTag("lblFixedMaxCurrent"),
        text =
        annotatedStringResourceWithArgs(
            ResourceIds.max_current_fixed,
            *arrayOf(ampValue)
        ),
        style = LabelStyle.LabelStyleB
    )
}

@Composable
private fun MaxCurrentNoPermissionsText(
    textLinkAction: (String) -> Unit
) {
    run {
        val learnMore = stringResource(ResourceIds.learn_more)
        // The link text is appended after a space, so the message ends with exactly the string
        // given as linkMessage. Tapping calls textLinkAction with that same localized string, not
        // with a resource id.
        val message = stringResource(ResourceIds.max_charging_rate_no_permissions) + " " + learnMore
        val textLinkModel =
            TextLinkInLineModel(
                linkMessage = learnMore,
                message = message,
                action = { textLinkAction(learnMore) },
                size = TextLinkSize.Regular
            )
        TextLinkMolecule(
            model = textLinkModel,
            modifier = Modifier.padding(
                top = Dimens.smallPadding,
                bottom = Dimens.smallPadding,
                start = getSidePadding(),
                end = getSidePadding()
            ).testTag("lblNoPermissions")
        )
    }
}

/**
 * Renders nothing and takes no space when either bradaTra or currentValue is null. In that case
 * the admin branch still shows its description and save button, just without a slider.
 * bradaTra.min and max become the slider bounds, and currentValue is the selected position.
 */
@Composable
private fun MaxCurrentSlider(
    bradaTra: BradaTraEvent?,
    currentValue: Int?,
    enabledState: EnabledState,
    onValueChange: (Int) -> Unit,
    onTextClicked: () -> Unit
) {
    if (bradaTra == null || currentValue == null) return

    val model =
        SliderModel(
            minValue = bradaTra.min,
            maxValue = bradaTra.max,
            selectedValue = currentValue,
            unitValueText =
            (
                stringResource(ResourceIds.max_current_slider_label)
            )
        )

    // Subtracts the slider's own inner padding so its track lines up with the other elements. For
    // example, with a 16 dp side padding and sliderHorizontalPadding() of 8, the outer padding is
    // 8 dp, and the two add back to 16 dp. The slider padding must not exceed the side padding,
    // because Compose padding rejects negative values.
    val modifier =
        Modifier.padding(horizontal = getSidePadding() - sliderHorizontalPadding().dp)

    SliderMolecule(
        sliderModel = model,
        state = enabledState,
        tooltipAlignment = Alignment.CENTER,
        onValueChange = onValueChange,
        onTextClicked = onTextClicked,
        modifier = modifier.testTag("sldMaxChargingRate")
    )
}

@Composable
private fun SaveButton(
    isLoading: Boolean,
    isEnabled: Boolean,
    type: PowerLimitType,
    onSaveClick: () -> Unit
) {
    run {
        // While loading, the label is the saving text for both types; otherwise it depends on
        // type. Enabling stays governed by isEnabled alone even during loading, with showLoading
        // also taken from isLoading.
        val titleText = stringResource(
            if (isLoading) {
                ResourceIds.saving
            } else {
                when (type) {
                    PowerLimitType.MAX_CURRENT -> {
                        ResourceIds.set_max_charging_rate
                    }
                    PowerLimitType.SCHEDULES_POWER_LIMIT -> {
                        ResourceIds.set_schedules_power_limit
                    }
                }
            }
        )
        ButtonMolecule(
            model =
            ButtonModel(
                text = titleText,
                style = ButtonStyle.Primary,
                showLoading = isLoading,
                enabled = isEnabled,
                onClick = { onSaveClick() }
            ),
            modifier =
            Modifier.fillMaxWidth().padding(
                start = getSidePadding(),
                end = getSidePadding(),
                top = Dimens.largePadding
            ).testTag("btnSetRate")
        )
    }
}

/**
 * The close button is primary whenever no save button is shown, which covers the contextual
 * message and the fixed and non-admin cases. It is secondary only in the admin branch. Its bottom
 * padding closes off the panel.
 */
@Composable
private fun CloseButton(
    isSecondary: Boolean,
    onCloseClick: () -> Unit
) {
    run {
        val titleText = stringResource(ResourceIds.close)
        val positiveActionStyle =
            if (isSecondary) {
                ButtonStyle.Secondary
            } else {
                ButtonStyle.Primary
            }
        ButtonMolecule(
            model =
            ButtonModel(
                text = titleText,
                style = positiveActionStyle,
                onClick = { onCloseClick() }
            ),
            modifier =
            Modifier.fillMaxWidth().padding(
                start = getSidePadding(),
                end = getSidePadding(),
                top = Dimens.smallPadding,
                bottom = Dimens.sidePadding
            ).testTag("btnClose")
        )
    }
}
