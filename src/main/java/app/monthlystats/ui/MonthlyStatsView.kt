/*
 * Renders the monthly energy card from the view model's state. MonthlyStatsView collects viewState
 * with lifecycle awareness and sends OnCreate once with the current lifecycle owner. It then
 * switches between a loading skeleton, an error card with retry, and a section card whose content
 * is EnergyInsightsView. A Dismiss event sets a remembered flag that stops the card from drawing.
 * Both retry and OnCreate reach the same view model through handleAction.
 */
package app.monthlystats.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.util5.formatOneDecimal
import app.icons.R as IconsR
import app.energy.mapping.MonthlyStatsUiModel
import app.navigation2.Route
import app.resources.R
import app.theme.Dimens
import app.theme.StateColor
import app.ui.card.InfoMessageState
import app.ui.card.SectionCardModel
import app.ui.card.SectionCardMolecule
import app.uikit.compose.contentSizeAnimationSpec
import app.uikit.energy.EnergyValueAtom
import app.uikit.energy.EnergyValueModel
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import lanbevia.HorizontalBarAtom
import lanbevia.HorizontalBarModel

/**
 * Builds up to three parts from the model. The home row appears only when homeEnergy is non-null,
 * and the charged row always appears. The grid-versus-green bar and its two labels appear only
 * when greenEnergy is non-null. gridEnergy is read even when the bar is hidden.
 */
@Composable
private fun EnergyInsightsView(
    uiModel: MonthlyStatsUiModel,
    modifier: Modifier = Modifier,
) {
    val spacing = Dimens
    Column(
        modifier = modifier.padding(top = spacing.spacingMedium).testTag("eiView"),
    ) {
        val amountCharged = uiModel.carEnergy
        if (uiModel.homeEnergy != null) {
            val nlHomeModifier = Modifier.padding(bottom = spacing.spacingSmall)
            Row(modifier = nlHomeModifier) {
                EnergyValueAtom(
                    modifier = Modifier.testTag("nlHomePower"),
                    model = EnergyValueModel(
                        title = stringResource(R.string.home_power),
                        value = uiModel.homeEnergy.amount,
                        unit = stringResource(uiModel.homeEnergy.unitRes),
                        icon = IconsR.drawable.ic_home,
                        textColor = StateColor.Home,
                    )
                )
            }
        }
        // Carries no padding, so this row sits straight under the home row's small bottom gap, or
        // at the column's top padding when home energy is absent.
        val nlChargedPowerModifier = Modifier
        Row(modifier = nlChargedPowerModifier) {
            EnergyValueAtom(
                modifier = Modifier.testTag("nlChargedPower"),
                model = EnergyValueModel(
                    title = stringResource(R.string.charged_power),
                    value = amountCharged.amount,
                    unit = stringResource(amountCharged.unitRes),
                    icon = IconsR.drawable.ic_charged,
                    textColor = StateColor.Charged,
                )
            )
        }
        val gridAmount = uiModel.gridEnergy.amount
        if (uiModel.greenEnergy != null) {
            val green = uiModel.greenEnergy.amount
            val grid = gridAmount
            Row {
                // Grid goes on the start side in the charged color and green on the end side,
                // matching the order of the labels below.
                HorizontalBarAtom(
                    model = HorizontalBarModel(
                        start = grid,
                        end = green,
                        startColor = StateColor.Charged,
                        endColor = StateColor.Green,
                    ),
                    modifier = Modifier
                        .padding(top = spacing.spacingMedium, bottom = spacing.spacingMedium)
                        .testTag("hbGridGreen")
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // weight(1f) makes the grid label fill its share of the row, and the end padding
                // keeps it apart from the green label.
                LabelAtom(
                    text = "${stringResource(R.string.grid_energy)} ${grid.formatOneDecimal()} ${stringResource(R.string.energy_unit)}",
                    style = LabelStyle.Caption,
                    modifier = Modifier.testTag("lblGrid").padding(end = spacing.spacingMedium).weight(1f),
                    color = StateColor.Secondary
                )
                // With fill = false, the green label takes only the width its text needs, up to
                // its share, so SpaceBetween pushes it to the right edge.
                LabelAtom(
                    text = "${stringResource(R.string.green_energy)} ${green.formatOneDecimal()} ${stringResource(R.string.energy_unit)}",
                    style = LabelStyle.Caption,
                    modifier = Modifier.testTag("lblGreen").weight(1f, fill = false),
                    color = StateColor.Secondary
                )
            }
        }
    }
}

@Composable
private fun MonthlyStatsContainer(
    state: InfoMessageState,
    modifier: Modifier = Modifier,
) {
    // Label and title are fixed strings, and only the status differs between error and data cards.
    SectionCardMolecule(
        model = SectionCardModel(
            label = stringResource(R.string.monthly_stats_label),
            title = stringResource(R.string.monthly_stats_title),
            status = state,
        ),
        modifier = modifier.fillMaxWidth().testTag("containerMonthlyStats"),
    )
}

/**
 * Fills the width so the skeleton spans the same width as the cards that replace it.
 */
@Composable
private fun MonthlyStatsLoadingView(modifier: Modifier = Modifier) {
    // The skeleton of the card's title and content.
    Box(modifier.fillMaxWidth()) { MonthlyStatsViewComposables.lambda() }
}

/** The monthly stats card: this month's energy so far; tapped, it opens the statistics. */
@Composable
internal fun MonthlyStatsView(
    navController: NavController,
    modifier: Modifier = Modifier,
    viewModel: MonthlyStatsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the owner is below STARTED, so the card
    // shows the last value it received.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    val owner = LocalLifecycleOwner.current

    // Passes the composition's lifecycle owner to the view model through the OnCreate intent.
    ComposeOnCreate { observeLifecycle(viewModel, owner) }
    // Dismissed, the card goes.
    var dismissed by remember { mutableStateOf(false) }
    // Only Dismiss is acted on here, and any other event is ignored.
    viewModel.consumeViewEvents { if (it == MonthlyStatsEvent.Dismiss) dismissed = true }
    // Returns before the Box is composed, so nothing is drawn. State collection and event
    // consumption above still run on every recomposition.
    if (dismissed) return
    // Shared by the data card and the offline card that still has figures, so both open the same
    // route on tap.
    val openStatistics = { navController.navigate(Route.Statistics.route) }

    // Only the caller's modifier. It goes to the inner view, not to the animated Box.
    val padded = modifier
    // animateContentSize animates the height change when the state moves between skeleton, error
    // and data cards.
    Box(modifier = Modifier.animateContentSize(contentSizeAnimationSpec())) {
        // Copies the delegated state into a local val so the smart casts to NoInternet and
        // WithData hold inside each branch.
        when (val current = state) {
            // Initial and Loading share the skeleton, so the user sees no difference between them.
            MonthlyStatsState.Initial, MonthlyStatsState.Loading -> MonthlyStatsLoadingView(padded)
            // Offline with no figures yet offers a retry; with figures it keeps showing them.
            is MonthlyStatsState.NoInternet -> MonthlyStatsContainer(
                state = current.data?.let { data -> InfoMessageState.Default(null, openStatistics) { EnergyInsightsView(data) } }
                    ?: InfoMessageState.Error(
                        stringResource(R.string.monthly_stats_error_message),
                        stringResource(R.string.content_info_general_try_again),
                    ) { retry(viewModel) },
                modifier = padded.fillMaxWidth(),
            )
            // Error carries no figures, so it always shows the retry message, unlike NoInternet.
            MonthlyStatsState.Error -> MonthlyStatsContainer(
                state = InfoMessageState.Error(
                    stringResource(R.string.monthly_stats_error_message),
                    stringResource(R.string.content_info_general_try_again),
                ) { retry(viewModel) },
                modifier = padded.fillMaxWidth(),
            )
            is MonthlyStatsState.WithData -> MonthlyStatsContainer(
                state = InfoMessageState.Default(null, openStatistics) { EnergyInsightsView(current.data) },
                modifier = padded.fillMaxWidth(),
            )
        }
    }
}

private fun observeLifecycle(viewModel: MonthlyStatsViewModel, owner: LifecycleOwner) {
    // Wraps the owner in OnCreate so the view model receives it along with every other intent.
    viewModel.handleAction(MonthlyStatsIntent.OnCreate(owner))
}

private fun retry(viewModel: MonthlyStatsViewModel) {
    // Retry goes through the same handleAction entry point as OnCreate.
    viewModel.handleAction(MonthlyStatsIntent.Retry)
}

