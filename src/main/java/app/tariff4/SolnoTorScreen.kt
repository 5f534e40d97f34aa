/*
 * Renders the tariff summary from SolnoTorViewModel. User actions go up through handleAction, and
 * one-off events come back through consumeViewEvents, where they become the caller's callbacks.
 * viewState chooses between an empty area, a retry button and the summary. The Change button stays
 * below that area in every state. Season month numbers become month strings through a fixed
 * twelve-entry list indexed by month minus one, so month 1 gives January and month 12 gives
 * December.
 */
package app.tariff4

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import com.privorio.R
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * The tariff summary: the saved tariff's type, provider and name, then its flat price or its
 * seasons with their periods. Change opens the tariff set-up; back reports whether a tariff was
 * saved meanwhile.
 */
@Composable
fun SolnoTorScreen(
    onBackClicked: (Boolean) -> Unit,
    onChangeClicked: () -> Unit = {},
    viewModel: SolnoTorViewModel = hiltViewModel(),
) {
    // OnCreate goes through ComposeOnCreate rather than a bare call in the body, which would be
    // sent again on every recomposition.
    ComposeOnCreate { viewModel.handleAction(SolnoTorEvent.OnCreate) }
    // Each view event becomes a caller callback here. shouldReload is forwarded to onBackClicked
    // as it is.
    viewModel.consumeViewEvents { event ->
        when (event) {
            is SolnoTorEvent2.OnBackClicked -> onBackClicked(event.shouldReload)
            SolnoTorEvent2.OnChangeTariffClicked -> onChangeClicked()
            // The saved-success event has no effect on this screen, but it is matched so the when
            // covers every event.
            SolnoTorEvent2.ShowTariffSavedSuccess -> Unit
        }
    }
    // The system back gesture and the top bar arrow send the same OnBackClicked action, so both
    // reach onBackClicked only through the view model's event.
    BackHandler { viewModel.handleAction(SolnoTorEvent.OnBackClicked) }
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    Column(modifier = Modifier.fillMaxSize().background(StateColor.SurfacePrimary.color)) {
        TopBarMolecule(
            TopBarModel(
                title = stringResource(R.string.tariff_summary_title),
                onBackClick = { viewModel.handleAction(SolnoTorEvent.OnBackClicked) },
            )
        )
        // weight(1f) gives this box all the height left after the top bar and the Change button,
        // which keeps that button at the bottom.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            when (val state = viewState) {
                // While loading, the box draws nothing; only the top bar and the Change button
                // show.
                LoadingState.Loading -> Unit
                LoadingState.LoadingError -> ButtonMolecule(
                    model = ButtonModel(
                        text = stringResource(R.string.content_info_general_try_again),
                        style = ButtonStyle.Primary,
                        onClick = { viewModel.handleAction(SolnoTorEvent.OnRetryClicked) },
                    ),
                    modifier = Modifier.fillMaxWidth().padding(Dimens.Large).align(Alignment.Center),
                )
                is LoadingState.SolnoTor -> SolnoTorContent(state.uiModel)
            }
        }
        // The Change button is outside the when, so it shows and sends OnChangeClicked while
        // loading and after an error too.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.tariff_summary_change),
                style = ButtonStyle.Primary,
                onClick = { viewModel.handleAction(SolnoTorEvent.OnChangeClicked) },
            ),
            modifier = Modifier.fillMaxWidth().padding(Dimens.Large),
        )
    }
}

@Composable
private fun SolnoTorContent(uiModel: SolnoTorUiModel) {
    // The content scrolls vertically because the number of seasons, periods and slots is not
    // bounded.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Dimens.ContentHorizontal, vertical = Dimens.Spacing)
    ) {
        // The when is an expression over TariffType, so a new type must get a title string here
        // before this compiles.
        val type = when (uiModel.type) {
            TariffType.TOU -> R.string.tariff_type_tou
            TariffType.FLAT -> R.string.tariff_type_flat
        }
        LabelAtom(text = stringResource(type), style = LabelStyle.Title)
        LabelAtom(text = "${stringResource(R.string.electricity_provider_label)}: ${uiModel.provider}", style = LabelStyle.Body)
        LabelAtom(text = "${stringResource(R.string.tariff_name_label)}: ${uiModel.name}", style = LabelStyle.Body)
        // The price line appears only when energyPrice is non-null. For example, 0.25 with the
        // symbol € reads "0.25 €/" followed by the per-hour string.
        uiModel.energyPrice?.let { price ->
            LabelAtom(
                text = "$price ${uiModel.currencySymbol}/${stringResource(R.string.settings_tariffs_oe_per_hour)}",
                style = LabelStyle.Body,
                modifier = Modifier.padding(top = Dimens.Spacing),
            )
        }
        // A null seasons list draws no season section. Each season gets a divider, then its month
        // range; start 1 and end 3 read as the January and March labels.
        uiModel.seasons?.forEach { season ->
            HorizontalDivider(modifier = Modifier.padding(vertical = Dimens.Spacing))
            LabelAtom(
                text = "${season.name}: ${monthLabel(season.startDate)} - ${monthLabel(season.endDate)}",
                style = LabelStyle.SectionTitle,
            )
            season.periods.forEach { period ->
                LabelAtom(
                    text = "${period.price} ${uiModel.currencySymbol}/${stringResource(R.string.settings_tariffs_oe_per_hour)}",
                    style = LabelStyle.Body,
                    modifier = Modifier.padding(top = Dimens.Spacing),
                )
                // Each time slot lists its days joined by commas, with no spaces.
                period.groupedPeriods.forEach { slot ->
                    LabelAtom(
                        text = "${slot.startTime} - ${slot.endTime} (${slot.daysOfWeek.joinToString(",")})",
                        style = LabelStyle.Caption,
                    )
                }
            }
        }
    }
}

/**
 * month is 1 to 12.
 */
@Composable
private fun monthLabel(month: Int): String = stringResource(
    listOf(
        R.string.settings_tariffs_oe_month_selector_jan,
        R.string.settings_tariffs_oe_month_selector_feb,
        R.string.settings_tariffs_oe_month_selector_mar,
        R.string.settings_tariffs_oe_month_selector_apr,
        R.string.settings_tariffs_oe_month_selector_may,
        R.string.settings_tariffs_oe_month_selector_jun,
        R.string.settings_tariffs_oe_month_selector_jul,
        R.string.settings_tariffs_oe_month_selector_aug,
        R.string.settings_tariffs_oe_month_selector_sep,
        R.string.settings_tariffs_oe_month_selector_oct,
        R.string.settings_tariffs_oe_month_selector_nov,
        R.string.settings_tariffs_oe_month_selector_dec,
    )[month - 1]
)
