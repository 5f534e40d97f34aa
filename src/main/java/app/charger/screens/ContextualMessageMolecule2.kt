/*
 * Renders a contextual message box in Compose, choosing one of several layouts from the model's
 * config variant and styling it from its message type. render picks the layout. Every layout
 * composable then wraps its content in the rounded, bordered, full-width background from
 * contextualBackground. They build that content from shared icon, label and button helpers. The
 * two-button vertical mode uses a custom layout: it tries the buttons side by side, and when they
 * don't fit it draws nothing and composes a stacked fallback. Button text colors come from private
 * MessageType extensions that map each type to a link color and its pressed variant.
 */
package app.charger.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import app.charger.screens.ContextualMessageModel
import app.charger.screens.MessageConfig.HorizontalConfig
import app.charger.screens.MessageConfig.OneRow as OneRowConfig
import app.charger.screens.MessageConfig.TwoRows as TwoRowsConfig
import app.charger.screens.MessageConfig.VerticalConfig
import app.charger.screens.MessageConfig.VerticalConfig.VerticalMode
import app.charger.screens.MessageType
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.conditionalModifier as conditional
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import uikit.loading.LoadingAtom

@Composable
fun render(model: ContextualMessageModel, modifier: Modifier = Modifier) {
    // A OneRow config with a non-null title goes to the titled layout; every other variant maps to
    // its own composable, all receiving the model's type for coloring.
    when (val config = model.config) {
        is HorizontalConfig -> Horizontal(config, model.type, modifier)
        is VerticalConfig -> Vertical(config, model.type, modifier)
        is OneRowConfig -> if (config.title != null) OneRowWithTitle(config, model.type, modifier) else OneRow(config, model.type, modifier)
        is TwoRowsConfig -> TwoRows(config, model.type, modifier)
    }
}

@Composable
private fun OneRow(config: OneRowConfig, type: MessageType, modifier: Modifier = Modifier) = Row(
    verticalAlignment = Alignment.CenterVertically,
    modifier = modifier.contextualBackground(type).padding(Dimens.spacingS())
) {
    // The icon falls back to the type's default when the config gives none. It is aligned to the
    // top so a multi-line description does not center it vertically.
    MessageIcon(config.iconRes ?: type.defaultIconRes, type.iconColor, Modifier.align(Alignment.Top))
    DescriptionLabel(config.description)
}

@Composable
private fun OneRowWithTitle(config: OneRowConfig, type: MessageType, modifier: Modifier = Modifier) = Row(
    modifier = modifier.contextualBackground(type).padding(Dimens.spacingS())
) {
    MessageIcon(config.iconRes ?: type.defaultIconRes, type.iconColor, Modifier.align(Alignment.Top))
    Column {
        // The title is non-null here, since render only routes here when it is set; the
        // empty-string fallback only satisfies the type.
        TitleLabel(config.title ?: "")
        DescriptionLabel(config.description)
    }
}

@Composable
private fun Horizontal(config: HorizontalConfig, type: MessageType, modifier: Modifier = Modifier) {
    // Hidden mode shows a spinner that already carries spacingL vertical padding, so the container
    // uses the smaller spacingXs. Button mode gets spacingL from the container instead.
    val verticalPadding = if (config.mode is HorizontalConfig.Action.Hidden) Dimens.spacingXs() else Dimens.spacingL()
    val containerModifier = modifier.contextualBackground(type)
        .padding(start = Dimens.spacingS(), top = verticalPadding, bottom = verticalPadding)
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = containerModifier
    ) {
        // weight(1f) gives the description all width left after the action is measured. Its end
        // padding keeps the text off the button or spinner.
        DescriptionLabel(config.description, modifier = Modifier.weight(1f).padding(end = Dimens.spacingS()))
        when (val action = config.mode) {
            is HorizontalConfig.Action.Button -> Button(action.actionText, type, action.action)
            HorizontalConfig.Action.Hidden -> LoadingAtom(
                color = type.actionColor,
                modifier = Modifier
                    .padding(vertical = Dimens.spacingL())
                    .padding(end = Dimens.spacingS())
            )
        }
    }
}

@Composable
private fun Vertical(config: VerticalConfig, type: MessageType, modifier: Modifier = Modifier) {
    // As in Horizontal, the loading spinner brings its own bottom spacing, so the container's
    // bottom padding shrinks in that mode.
    val bottomPadding = if (config.mode is VerticalMode.Loading) Dimens.spacingXs() else Dimens.spacingL()
    val containerModifier = modifier.contextualBackground(type)
        .padding(start = Dimens.spacingS(), top = Dimens.spacingS(), bottom = bottomPadding)
    Column(modifier = containerModifier) {
        // A null title becomes an empty string, so TitleLabel and its bottom padding are still
        // composed.
        TitleLabel(config.title ?: "", modifier = Modifier.padding(end = Dimens.spacingS()))
        DescriptionLabel(config.description, modifier = Modifier.padding(end = Dimens.spacingS()))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (config.mode is VerticalMode.Loading) Dimens.spacingS() else Dimens.spacingM()),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            when (val mode = config.mode) {
                VerticalMode.Loading -> LoadingAtom(
                    color = type.actionColor,
                    modifier = Modifier
                        .padding(vertical = Dimens.spacingL())
                        .padding(end = Dimens.spacingS())
                )
                is VerticalMode.OneButton -> Button(
                    mode.actionText, type, mode.action,
                    Modifier.conditional(mode.isMainActionStyle, { conditionalPadding() }),
                    if (mode.isMainActionStyle) ButtonStyle.Secondary else ButtonStyle.Ghost
                )
                is VerticalMode.TwoButtons -> TwoButtons(mode, type)
            }
        }
    }
}

/**
 * These are the same end and bottom paddings the main button uses in the side-by-side row of
 * TwoButtons.
 */
private fun conditionalPadding(): Modifier {
    return Modifier.padding(end = Dimens.spacingS(), bottom = Dimens.spacingL())
}

@Composable
private fun TwoButtons(buttons: VerticalMode.TwoButtons, type: MessageType) {
    // first places the secondary then the main button side by side. second stacks them full width
    // with the main button on top. Both call the same actions, so only the arrangement changes.
    TwoButtonsDynamicLayout(
        first = {
            Button(buttons.secondaryActionText, type, buttons.secondaryAction, Modifier.padding(end = Dimens.spacingL(), bottom = Dimens.spacingL()))
            Button(buttons.mainActionText, type, buttons.mainAction, Modifier.padding(end = Dimens.spacingS(), bottom = Dimens.spacingL()), style = ButtonStyle.Secondary)
        },
        second = {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Button(
                    buttons.mainActionText, type, buttons.mainAction,
                    Modifier.fillMaxWidth().padding(top = Dimens.spacingM(), end = Dimens.spacingS()),
                    style = ButtonStyle.Secondary
                )
                Button(
                    buttons.secondaryActionText, type, buttons.secondaryAction,
                    Modifier.fillMaxWidth().padding(end = Dimens.spacingS(), bottom = Dimens.spacingM())
                )
            }
        },
        modifier = Modifier.wrapContentSize()
    )
}

@Composable
private fun TwoRows(config: TwoRowsConfig, type: MessageType, modifier: Modifier = Modifier) = Column(
    modifier = modifier
        .contextualBackground(type)
        .padding(Dimens.spacingS())
) {
    // The loop index picks the icon and description pair for each row; a missing icon falls back
    // to the type's default.
    for (i in 1..2) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val icon = if (i == 1) { config.icon1Res ?: type.defaultIconRes } else { config.icon2Res ?: type.defaultIconRes }
            MessageIcon(icon, type.iconColor)
            DescriptionLabel(if (i == 1) config.description1 else config.description2)
        }
        // The spacer sits only between the two rows, not after the last.
        if (i == 1) {
            Spacer(Modifier.height(Dimens.spacingS()))
        }
    }
}

/**
 * Lays out [first] in a single row when it fits the available width; otherwise shows [second] instead.
 */
@Composable
private fun TwoButtonsDynamicLayout(
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts true, so the first composition only tries the row. The measure policy writes this
    // state during layout, and reading it below makes the composable recompose when it changes.
    var visible by remember { mutableStateOf(true) }

    // Remembered without keys, so the same policy object, holding the same setter for visible, is
    // reused on every recomposition.
    val measurePolicy = remember {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Each child is measured against the full constraints rather than the width left
                // after its siblings. The sum of widths therefore tells whether all fit in one
                // row.
                val placeables = measurables.map { it.measure(constraints) }

                val totalWidth = placeables.sumOf { it.width }

                // Example: maxWidth 300, button widths 120 and 150 give 270, so they are placed at
                // x 0 and 120 in a 270-wide layout. Widths 160 and 150 give 310, which takes the
                // else branch. A total exactly equal to maxWidth also falls back, because the test
                // is strict.
                return if (totalWidth < constraints.maxWidth) {
                    visible = true
                    val height = placeables.maxOf { it.height }
                    layout(width = totalWidth, height = height) {
                        var x = 0
                        placeables.forEach {
                            it.place(x, 0)
                            x += it.width
                        }
                    }
                } else {
                    visible = false
                    // The row children stay composed and measured but are never placed, so they
                    // are not drawn and take no space.
                    layout(0, 0) { /* render nothing */ }
                }
            }
        }
    }

    Layout(
        content = first,
        modifier = modifier,
        measurePolicy = measurePolicy
    )
    // second is emitted after the Layout as a sibling in the caller's container, once a measure
    // pass has set visible to false.
    if (!visible) {
        second()
    }
}

@Composable
private fun Button(
    text: String,
    type: MessageType,
    action: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Ghost,
) {
    // The style decides the button's look, while text color and pressed text color always come
    // from the message type. Every button carries the same test tag.
    ButtonShortMolecule(
        ButtonModel(
            text = text,
            style = style,
            onClick = action,
            overrideTextColor = type.foregroundColor,
            overrideTextPressedColor = type.tappedForegroundColor
        ),
        modifier = modifier.testTag("btnAction")
    )
}

@Composable
private fun MessageIcon(iconRes: Int, color: StateColor, modifier: Modifier = Modifier) {
    // The end padding is the gap between the icon and the text beside it.
    IconAtom(iconRes, color, modifier.padding(end = Dimens.spacingM()))
}

@Composable
private fun DescriptionLabel(text: String, modifier: Modifier = Modifier) = LabelAtom(
    text,
    LabelStyle.Body4,
    modifier.testTag("description")
)

@Composable
private fun TitleLabel(text: String, modifier: Modifier = Modifier) = LabelAtom(
    text,
    LabelStyle.Body1,
    modifier
        .padding(bottom = Dimens.spacingM())
        .testTag("title")
)

private fun Modifier.contextualBackground(type: MessageType): Modifier {
    // One shape is shared by background and border, so the border follows the rounded corners.
    val shape = RoundedCornerShape(Dimens.cornerRadius())
    // The border uses the icon color at 20% alpha. Callers add their padding after this modifier,
    // so the background and border cover the padded area.
    return fillMaxWidth()
        .background(type.backgroundColor.color, shape)
        .border(Dimens.borderWidth(), type.iconColor.color.copy(alpha = 0.2f), shape)
}

private val MessageType.foregroundColor: StateColor get() {
    // Gives the button text color for each message type; the when must cover every type because
    // its value is returned.
    return when (this) {
        MessageType.Accent -> StateColor.TextLinkWarning
        MessageType.Primary -> StateColor.TextLinkInfo
        MessageType.Secondary -> StateColor.TextLinkSuccess
        MessageType.Default -> StateColor.TextLinkError
    }
}

private val MessageType.tappedForegroundColor: StateColor get() {
    // Gives the pressed counterpart of foregroundColor for each type, keeping the same
    // type-to-color pairing.
    return when (this) {
        MessageType.Accent -> StateColor.TextLinkWarningTapped
        MessageType.Primary -> StateColor.TextLinkInfoTapped
        MessageType.Secondary -> StateColor.TextLinkSuccessTapped
        MessageType.Default -> StateColor.TextLinkErrorTapped
    }
}
