/*
 * Draws the troubleshooting info bottom sheet: a centered top bar with a close icon sits above a
 * scrollable column holding an info list with a header, an annotation and two titled sections. The
 * public entry point builds the view model through Hilt and hands only the back callback to the
 * private content. Every dismissal, whether from the close icon or from system back, therefore
 * goes through that one callback.
 */
package app.dalreto

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.infolist.InfoListOrganism
import app.ui.infolist.InfoListOrganismModel
import app.uikit.section.SectionMoleculeModel
import app.util5.immutableListOf
import androidx.compose.material3.Scaffold

/**
 * Requesting the view model constructs it for this destination, and its init records the
 * popup-shown event; no state from it reaches the content.
 */
@Composable
internal fun MeterTroubleShootingInfoScreen(
    viewModel: MeterTroubleShootingInfoViewModel = hiltViewModel(),
    onBackClicked: () -> Unit
) {
    MeterTroubleShootingInfoScreenContent(
        onBackClicked = onBackClicked
    )
}

@Composable
private fun MeterTroubleShootingInfoScreenContent(
    onBackClicked: () -> Unit,
) {
    // Intercepts system back while the sheet is shown, so it dismisses through the same callback
    // as the close icon.
    BackHandler {
        onBackClicked()
    }

    // One scroll state feeds both the top bar and the column, so the bar receives the content's
    // scroll position.
    val scrollBehaviour = rememberScrollState()

    // Sets the sheet's height to 95% of the maximum its container allows.
    Scaffold(
        modifier = Modifier.fillMaxHeight(0.95f),
        topBar = {
            topBarMolecule(
                TopBarModel(
                    title = stringResource(ResourceIds.meterTroubleshootingInfoTitle),
                    config = TopBarConfig.Centered,
                    backType = BackIconType.Close,
                    onBackClick = { onBackClicked() }
                ),
                scrollState = scrollBehaviour
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .background(StateColor.SurfacePrimary.color)
                .fillMaxWidth()
                .verticalScroll(scrollBehaviour),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title and annotation title are resolved to strings here, while the annotation text
            // and both sections are passed as resource ids for the list to resolve.
            InfoListOrganism(
                model = InfoListOrganismModel(
                    title = stringResource(ResourceIds.meterTroubleshootingInfoHeader),
                    annotationTitle = stringResource(ResourceIds.meterTroubleshootingInfoAnnotationTitle),
                    annotationDescription = ResourceIds.meterTroubleshootingInfoAnnotationText,
                    content = immutableListOf(
                        SectionMoleculeModel(
                            ResourceIds.meterTroubleshootingInfoFirstSectionTitle,
                            ResourceIds.meterTroubleshootingInfoFirstSectionText
                        ),
                        SectionMoleculeModel(
                            ResourceIds.meterTroubleshootingInfoSecondSectionTitle,
                            ResourceIds.meterTroubleshootingInfoSecondSectionText
                        )
                    )
                ),
                modifier = Modifier.padding(Dimens.contentPadding)
            )
        }
    }
}
