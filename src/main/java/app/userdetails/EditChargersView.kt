/*
 * Shows an editable, scrollable list of the charger rows it is given, with a Save button pinned
 * below it. Every row tap and the Save tap go out through the single onViewAction callback as
 * UserAccessViewEvent values. The rows get their selected state only from the incoming
 * BradaTraItemUiModel list, so this view never changes a selection itself. A remembered isChecked
 * flag, set through a ToggleListener attached to the list state, decides whether the Save area
 * draws a top border.
 */
package app.userdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.charger.info3.BradaTraItemUiModel
import app.ui.extensions.conditionalModifier as conditional
import app.ui.extensions.topBorder
import app.util.dispatchStateListener
import app.theme.Dimens
import app.theme.StateColor
import app.resources.ResourceIds
import app.ui.ToggleListener
import com.google.common.collect.ImmutableList
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import ui.cellmolecule.CellImageConfig
import ui.cellmolecule.ControlStatus
import ui.selectablecell.SelectableCellModel
import ui.selectablecell.SelectableCellMolecule

@Composable
fun EditChargersView(
    onViewAction: (UserAccessViewEvent) -> Unit,
    isLoading: Boolean,
    chargers: ImmutableList<BradaTraItemUiModel>,
    editable: Boolean
) {
    // Starts true, so on first composition the Save area has no top border; it changes only
    // through setSelected on the listener below.
    val isChecked = remember { mutableStateOf(true) }
    val toggleListener = remember {
        object : ToggleListener {
            /**
             * Enabled changes are ignored; only the selected flag feeds isChecked.
             */
            override fun setEnabled(enabled: Boolean) {}

            override fun setSelected(selected: Boolean) {
                isChecked.value = selected
            }
        }
    }
    val listState = rememberLazyListState()
    // This sits in the composable body, so it runs again on every recomposition of
    // EditChargersView, not just once.
    listState.dispatchStateListener(toggleListener)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list all the Column height left after SaveButton, which keeps the
        // button at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .padding(top = Dimens.defaultPadding)
                .testTag("rcvEditSharedChargers")
                .weight(1f)
                .fillMaxSize(),
            state = listState,
        ) {
            editableChargerSection(
                chargers = chargers,
                onAction = onViewAction
            )
        }

        SaveButton(
            isChecked = isChecked,
            editable = editable,
            isLoading = isLoading,
            onViewAction = onViewAction
        )
    }
}

private fun LazyListScope.editableChargerSection(
    chargers: List<BradaTraItemUiModel>,
    onAction: (UserAccessViewEvent) -> Unit
) {
    // A leading spacer item, placed ahead of the charger items.
    item {
        Spacer(modifier = Modifier.height(Dimens.defaultPadding))
    }
    // Compose requires lazy item keys to be unique, so two chargers with the same serialNumber in
    // one list would fail at runtime.
    items(
        items = chargers,
        key = ::chargerKey,
    ) { charger ->
        SelectableChargerRow(
            charger = charger,
            onAction = onAction
        )
    }
}

@Composable
private fun SaveButton(
    isChecked: State<Boolean>,
    editable: Boolean,
    isLoading: Boolean,
    onViewAction: (UserAccessViewEvent) -> Unit
) {
    // The top border appears only while isChecked is false, separating the button from the list.
    Box(
        modifier = Modifier
            .background(StateColor.SurfacePrimary.color)
            .conditional(!isChecked.value, { topBorder() })
    ) {
        // showLoading is true only when editable is false and isLoading is true; for example,
        // editable=true with isLoading=true gives an enabled button with no spinner.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.save),
                style = ButtonStyle.Primary,
                enabled = editable,
                showLoading = !editable && isLoading,
                onClick = onSaveClick(onViewAction)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.defaultPadding)
        )
    }
}

/**
 * Returns a fresh lambda on each call that sends OnSaveButtonClicked to the callback.
 */
private fun onSaveClick(onAction: (UserAccessViewEvent) -> Unit): () -> Unit = {
    onAction(UserAccessViewEvent.OnSaveButtonClicked)
}

@Composable
private fun SelectableChargerRow(
    charger: BradaTraItemUiModel,
    onAction: (UserAccessViewEvent) -> Unit
) {
    // A null imageUrl becomes an empty URL, and the serial number is shown as the description
    // text.
    SelectableCellMolecule(
        model = SelectableCellModel(
            title = charger.name,
            description = charger.serialNumber.toString(),
            isSelected = charger.isSelected,
            variant = SelectableCellModel.Variant.Image(
                CellImageConfig(
                    url = charger.imageUrl.orEmpty()
                )
            ),
            state = ControlStatus.ENABLED,
            action = onChargerSelected(onAction, charger)
        ),
        modifier = Modifier.testTag("cllCharger")
    )
}

/**
 * Sends only the serial number; the row's checked look changes only when a new chargers list
 * arrives with an updated isSelected.
 */
private fun onChargerSelected(
    onAction: (UserAccessViewEvent) -> Unit,
    charger: BradaTraItemUiModel
): () -> Unit = {
    onAction(
        UserAccessViewEvent.OnChargerSelected(charger.serialNumber)
    )
}

/**
 * The serial number is the row identity used as the lazy list key.
 */
private fun chargerKey(charger: BradaTraItemUiModel) = charger.serialNumber
