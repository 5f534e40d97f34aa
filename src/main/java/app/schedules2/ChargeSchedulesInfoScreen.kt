/*
 * Shows an information sheet for a ChargingState. The state is mapped to a SchedulesInfoUiModel
 * made of string and drawable resource ids, and the composable resolves those ids for a top bar
 * and an InfoListOrganism. Private builders create the charging, discharging and
 * charging-with-off-peak models. The off-peak model reuses the charging model and adds one more
 * section, so any change to the charging content also appears in it.
 */
package app.schedules2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.drawables.DrawableRes
import app.di5.ResourceIds
import app.uikit.section.SectionMoleculeModel
import app.util5.empty
import app.util5.immutableListOf
import app.util5.toImmutableList
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.theme.Dimens
import app.theme.AppColors.SurfacePrimary
import app.ui.infolist.InfoListOrganism
import app.ui.infolist.InfoListOrganismModel
import app.schedules2.SchedulesInfoScreenUiModel as SchedulesInfoUiModel

@Composable
fun ChargeSchedulesInfoScreen(
    schedulesInfoScreenType: ChargingState,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The model is not remembered, so it is rebuilt on every recomposition. The builders only
    // create data, so running them again has no side effects.
    val infoContent = schedulesInfoScreenType.toInfoContent()
    // The top bar and the scrolling column below receive the same scroll state instance.
    val scrollState = rememberScrollState()
    // The system back gesture calls the same callback as the close icon, so both paths run the
    // same handler.
    BackHandler { onBackClicked() }

    // The scaffold fills 95% of the available height, for example 950 px of a 1000 px container.
    Scaffold(
        modifier = modifier.fillMaxHeight(fraction = 0.95f),
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(infoContent.title),
                    config = TopBarConfig.Centered,
                    backType = BackIconType.Close,
                    onBackClick = onBackClicked
                ), scrollState = scrollState
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(paddingValues = innerPadding)
                .background(color = SurfacePrimary.color)
                .fillMaxWidth()
                .verticalScroll(scrollState),
        ) {
            // Optional fields get defaults before they reach the organism: a null header image
            // becomes 0 and a null annotation title becomes an empty string. The annotation
            // description and the sections are passed on unresolved.
            InfoListOrganism(
                model = InfoListOrganismModel(
                    title = stringResource(infoContent.infoDescription),
                    headerImage = infoContent.headerImage ?: 0,
                    annotationTitle = infoContent.annotationTitle?.let { stringResource(it) }
                        ?: String.empty(),
                    annotationDescription = infoContent.annotationDescription,
                    content = infoContent.content,
                ),
                modifier = Modifier
                    .padding(Dimens.contentPadding),
            )
        }
    }
}

/**
 * The charging model has a single section built from the charging section title and description.
 */
private fun buildChargingInfo() = SchedulesInfoUiModel(
    title = ResourceIds.chargingInfoTitle,
    infoDescription = ResourceIds.chargingInfoDescription,
    headerImage = DrawableRes.chargingInfoHeader,
    annotationTitle = ResourceIds.chargingInfoAnnotationTitle,
    annotationDescription = ResourceIds.chargingInfoAnnotationDescription,
    content = immutableListOf(
        SectionMoleculeModel(
            title = ResourceIds.chargingInfoSectionTitle,
            description = ResourceIds.chargingInfoSectionDescription,
        )
    )
)

/**
 * Appends the off-peak section to the charging model, so content holds two sections in order:
 * charging, then off-peak. The list sum is a plain List, which is why it is converted back to an
 * immutable list.
 */
private fun buildChargingWithOffPeakInfo(): SchedulesInfoUiModel {
    val chargingInfo = buildChargingInfo()
    return chargingInfo.copy(
        content = (chargingInfo.content + SectionMoleculeModel(
            title = ResourceIds.offPeakInfoSectionTitle,
            description = ResourceIds.offPeakInfoSectionDescription,
        )).toImmutableList()
    )
}

/**
 * The discharging counterpart of the charging model, also with a single section.
 */
private fun buildDischargingInfo() = SchedulesInfoUiModel(
    title = ResourceIds.dischargingInfoTitle,
    infoDescription = ResourceIds.dischargingInfoDescription,
    headerImage = DrawableRes.dischargingInfoHeader,
    annotationTitle = ResourceIds.dischargingInfoAnnotationTitle,
    annotationDescription = ResourceIds.dischargingInfoAnnotationDescription,
    content = immutableListOf(
        SectionMoleculeModel(
            title = ResourceIds.dischargingInfoSectionTitle,
            description = ResourceIds.dischargingInfoSectionDescription,
        )
    )
)

/**
 * The when covers all three states with no else branch. A new ChargingState value therefore fails
 * compilation until a mapping is added here.
 */
fun ChargingState.toInfoContent(): SchedulesInfoUiModel = when (this) {
    ChargingState.CHARGING -> buildChargingInfo()
    ChargingState.DISCHARGING -> buildDischargingInfo()
    ChargingState.CHARGING_WITH_OFF_PEAK -> buildChargingWithOffPeakInfo()
}
