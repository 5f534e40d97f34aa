/*
 * Renders a Material 3 exposed dropdown, where an input field anchors a menu of the model's items
 * and a tapped item is reported through onItemSelected. The open flag and the shown text live in
 * saveable MutableState objects created in DropdownMolecule and passed to the private helpers,
 * which write them directly. The text starts from selectedItem and is replaced when the caller
 * passes a different one. A tap sets the text locally before the callback runs. A Disabled state
 * stops the field from opening the menu, and ListItem draws each row.
 */
package dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import icons.DrawableRes
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.Dimens
import app.theme.StateColor
import app.util5.empty

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DropdownMolecule(
    model: DropdownModel,
    modifier: Modifier = Modifier,
    selectedItem: DropdownItemModel? = null,
    state: InputFieldState = InputFieldState.Enabled,
    onItemSelected: (DropdownItemModel) -> Unit
) {
    // Saveable with no keys, so the open flag survives recreation and is not reset when state
    // changes.
    val expandedState = rememberSaveable { mutableStateOf(false) }
    // Keyed on state, so a new InputFieldState drops the saved value and restarts at false;
    // selectItem only ever clears it.
    val menuOpenState = rememberSaveable(state) { mutableStateOf(false) }
    // Seeds the text from selectedItem on first composition only; later changes arrive through the
    // LaunchedEffect below.
    val selectedTextState = rememberSaveable {
        mutableStateOf(selectedItem?.title ?: "")
    }
    var selectedText by selectedTextState
    var isExpanded by expandedState

    // Runs on first composition and whenever the caller passes a different selectedItem,
    // overwriting local text; null resets it to String.empty(). Passing the same item again does
    // not rerun it, so a tapped title stays.
    LaunchedEffect(selectedItem) {
        selectedText = selectedItem?.title ?: String.empty()
    }

    // onExpandedChange ignores the requested value; toggleExpanded flips the current flag instead,
    // so a closed Enabled field opens and a Disabled one stays as it is.
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { toggleExpanded(state, expandedState, it) },
        modifier = modifier
    ) {
        // Typed edits change only the displayed text and never call onItemSelected; menuAnchor
        // makes this field the anchor whose width exposedDropdownSize gives the menu.
        InputFieldAtom(
            value = selectedText,
            onValueChange = { selectedText = it },
            model = InputFieldModel(
                label = model.label,
                hint = model.hint,
                assistiveText = model.assistiveText,
                isMandatory = model.isMandatory,
                trailingIcon = if (isExpanded) DrawableRes.ic_dropdown_expanded else DrawableRes.ic_dropdown_collapsed
            ),
            state = state,
            modifier = Modifier.menuAnchor()
        )

        // Tapping outside or pressing back closes the menu here, and this works even while
        // Disabled.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { setExpanded(expandedState, false) },
            modifier = Modifier
                .testTag("list")
                .background(StateColor.BackgroundInverse.color)
                .exposedDropdownSize()
        ) {
            // An empty items list gives an empty menu. Only the last row gets no divider: with 3
            // items, indexes 0 and 1 get one and index 2 does not.
            model.items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = { ListItem(item, index < model.items.size - 1) },
                    onClick = {
                        selectItem(item, onItemSelected, selectedTextState, expandedState, menuOpenState)
                    }
                )
            }
        }
    }
}

private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun setMenuVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Called from the anchor box on taps; in the Disabled state nothing changes, so the field cannot
 * open the menu.
 */
private fun toggleExpanded(
    state: InputFieldState,
    expandedState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") requestedValue: Boolean
) {
    if (state != InputFieldState.Disabled) {
        setExpanded(expandedState, !expandedState.value)
    }
}

/**
 * The text and flags are updated before onItemSelected, so the field already shows the title and
 * the menu is closed when the caller reacts.
 */
private fun selectItem(
    item: DropdownItemModel,
    onItemSelected: (DropdownItemModel) -> Unit,
    selectedTextState: MutableState<String>,
    expandedState: MutableState<Boolean>,
    menuOpenState: MutableState<Boolean>
) {
    selectedTextState.value = item.title
    setExpanded(expandedState, false)
    setMenuVisible(menuOpenState, false)
    onItemSelected(item)
}

@Composable
private fun ListItem(item: DropdownItemModel, showDivider: Boolean) {
    // The top padding and the trailing Spacer put equal gaps around the labels, with the divider
    // placed below the bottom gap.
    Column(
        modifier = Modifier
            .testTag("listItem")
            .padding(top = Dimens.verticalSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabelAtom(
            text = item.title,
            style = LabelStyle.ListItem,
            modifier = Modifier
                .testTag("lblTitle")
                .padding(horizontal = Dimens.horizontalSpacing())
        )

        // The description label is drawn only when present, so rows without one are shorter.
        item.description?.let {
            LabelAtom(
                text = it,
                style = LabelStyle.ListItem,
                modifier = Modifier
                    .testTag("lblDescription")
                    .padding(horizontal = Dimens.horizontalSpacing())
            )
        }

        Spacer(modifier = Modifier.padding(top = Dimens.verticalSpacing()))

        if (showDivider) {
            HorizontalDivider()
        }
    }
}
