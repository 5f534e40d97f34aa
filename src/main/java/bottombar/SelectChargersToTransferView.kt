/*
 * Renders the charger-transfer selection screen from a ChargersState, showing a loading label, an
 * empty-state illustration or a scrollable list of selectable charger rows. In the data case, the
 * list composable passes its LazyListState and the given ToggleListener to dispatchStateListener.
 * It then fills a LazyColumn with a leading spacer plus one row per charger, keyed by serial
 * number. Tapping a row only sends MainEvent.OnChargerSelected with that serial number through
 * onViewAction, so the checked state shown comes from the next ChargersState the caller passes in.
 */
package bottombar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual
import app.images.R
import app.di5.ResourceIds
import app.theme.Dimens
import app.ui.ToggleListener
import app.util.dispatchStateListener
import charger.ui.model.BradaTraItemUiModel
import com.google.common.collect.ImmutableList
import com.privorio.jalbemex.presentation.main.ChargersState
import com.privorio.jalbemex.presentation.main.MainEvent
import ui.cellmolecule.CellImageConfig
import ui.selectablecell.SelectableCellModel
import ui.selectablecell.SelectableCellMolecule

@Composable
fun SelectChargersToTransferView(
    state: ChargersState,
    scrollableContentListener: ToggleListener,
    modifier: Modifier = Modifier,
    onViewAction: (MainEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // Only WithDataState carries a charger list; the loading and empty branches draw fixed
        // content from string and drawable resources.
        when (state) {
            ChargersState.LoadingState -> {
                Spacer(modifier = Modifier.height(Dimens.spacing))
                ScreenDescriptionLabel(stringResource(ResourceIds.loadingDescription))
            }

            ChargersState.EmptyState -> {
                EmptyList()
            }

            is ChargersState.WithDataState -> {
                // weight(1f) makes this inner Column take the height left in the outer Column, and
                // its ColumnScope lets TransferableChargersList give its LazyColumn a weight too.
                Column(modifier = Modifier.fillMaxSize().weight(1f)) {
                    TransferableChargersList(state.chargers, scrollableContentListener, onViewAction)
                }
            }
        }
    }
}

@Composable
private fun ColumnScope.TransferableChargersList(
    chargers: ImmutableList<BradaTraItemUiModel>,
    scrollableContentListener: ToggleListener,
    onViewAction: (MainEvent) -> Unit,
) {
    // Keyed on chargers, so the remembered value is replaced whenever a different list instance
    // arrives.
    val rememberedChargers = remember(chargers) { chargers }
    val listState = rememberLazyListState()
    listState.dispatchStateListener(scrollableContentListener)
    LazyColumn(
        modifier = Modifier
            .weight(1f)
            .testTag("rcvChargers"),
        state = listState,
    ) {
        buildChargersList(rememberedChargers, onViewAction)
    }
}

private fun LazyListScope.buildChargersList(
    chargers: ImmutableList<BradaTraItemUiModel>,
    onViewAction: (MainEvent) -> Unit,
) {
    // Padding on an unsized Spacer is added on both sides, so this top gap is two Dimens.spacing
    // tall, for example 32 if spacing were 16.
    item { Spacer(modifier = Modifier.padding(vertical = Dimens.spacing)) }
    // Compose requires the keys in one lazy list to be unique, so two chargers with the same
    // serialNumber would fail at layout; keyed rows keep their identity when the list is
    // reordered.
    items(
        count = chargers.size,
        key = { index -> chargers[index].serialNumber },
    ) { index ->
        SelectableChargerRow(chargers[index], onViewAction)
    }
}

@Composable
private fun SelectableChargerRow(
    charger: BradaTraItemUiModel,
    onViewAction: (MainEvent) -> Unit,
) {
    SelectableCellMolecule(
        model = SelectableCellModel(
            title = charger.name,
            description = charger.serialNumber.toString(),
            isSelected = charger.isSelected,
            variant = SelectableCellModel.Variant.Image(CellImageConfig(charger.imageUrl ?: "")),
            action = { onViewAction(MainEvent.OnChargerSelected(charger.serialNumber)) },
        ),
        modifier = Modifier.testTag("cllCharger"),
    )
}

@Composable
private fun EmptyList() {
    IllustrationBoxMolecule(
        model = IllustrationBoxModel(
            illustrationType = ImageVisual.ImageType(R.drawable.ic_charger_big),
            title = stringResource(ResourceIds.noChargersTitle),
            subtitle = stringResource(ResourceIds.noChargersSubtitle),
        ),
        modifier = Modifier
            .testTag("ibmTransferNoChargers")
            .padding(horizontal = Dimens.spacing)
            .fillMaxWidth(),
    )
}
