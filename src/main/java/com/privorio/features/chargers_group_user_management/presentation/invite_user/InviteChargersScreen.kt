/*
 * Renders the scrollable list of chargers a user can pick when inviting someone.
 * SelectChargersToInviteToView gives a column all remaining vertical space, and
 * TransferableChargersList fills it with a LazyColumn: a top spacer, then one selectable row per
 * charger. Each row takes its checked state from the item's isSelected and sends OnChargerSelected
 * with the charger's serial number through onViewAction, so selection lives upstream and returns
 * in a new list. The list's scroll state is handed to scrollableContentListener.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.cellmolecule.CellImageConfig
import app.charger.info3.BradaTraItemUiModel
import com.google.common.collect.ImmutableList
import app.ui.ToggleListener
import ui.selectablecell.SelectableCellModel
import ui.selectablecell.SelectableCellMolecule
import app.util.dispatchStateListener

@Composable
fun ColumnScope.SelectChargersToInviteToView(
    state: ChargersSelectionState,
    scrollableContentListener: ToggleListener,
    modifier: Modifier = Modifier,
    onViewAction: (InviteUserEvent) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth().weight(1f)
    ) {
        // Only availableChargersToInvite is read from the state.
        TransferableChargersList(state.availableChargersToInvite, scrollableContentListener, onViewAction)
    }
}

@Composable
private fun SelectableChargerRow(
    charger: BradaTraItemUiModel,
    onViewAction: (InviteUserEvent) -> Unit
) {
    // A charger without an image URL gets an empty string rather than null.
    val cellImageConfig = CellImageConfig(
        url = charger.imageUrl.orEmpty(),
    )
    val variant = SelectableCellModel.Variant.Image(config = cellImageConfig)
    // The serial number is the row's subtitle and the only data the tap event carries back.
    val model = SelectableCellModel(
        title = charger.name,
        description = charger.serialNumber.toString(),
        isSelected = charger.isSelected,
        variant = variant,
        action = { onViewAction(InviteUserEvent.OnChargerSelected(charger.serialNumber)) }
    )

    SelectableCellMolecule(model)
}

@Composable
private fun ColumnScope.TransferableChargersList(
    list: ImmutableList<BradaTraItemUiModel>,
    scrollableContentListener: ToggleListener,
    onViewAction: (InviteUserEvent) -> Unit
) {
    val chargers = remember(list) { list }
    val lazyListState = rememberLazyListState()
    lazyListState.dispatchStateListener(scrollableContentListener)
    LazyColumn(
        modifier = Modifier.weight(1f),
        state = lazyListState
    ) {
        item {
            HorizontalSpacing(24.dp)
        }

        // Rows are keyed by serial number, so each serial must be unique in the list; duplicate
        // keys make LazyColumn throw.
        items(chargers, key = { it.serialNumber }) { charger ->
            SelectableChargerRow(
                charger = charger,
                onViewAction = onViewAction
            )
        }
    }
}
