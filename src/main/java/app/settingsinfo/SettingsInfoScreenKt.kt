/*
 * Draws a full-screen settings info page from a SettingsInfoUiModel: a centred top bar with a
 * close icon and the screen title sits above a vertically scrolling column that holds one
 * InfoListOrganism. The top bar and the column share one scroll state. Both the close icon and the
 * system back press call onBackClicked. String resources are resolved here, except
 * annotationDescription, which is passed on as an id.
 */
package app.settingsinfo

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.util5.empty
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.infolist.InfoListOrganism
import app.ui.infolist.InfoListOrganismModel

@Composable
internal fun SettingsInfoScreen(
    model: SettingsInfoUiModel,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions: the column writes this state as it scrolls, and the top
    // bar reads it.
    val scrollState = rememberScrollState()

    // Sends the system back press to the same callback as the close icon.
    BackHandler { onBackClicked() }

    // fillMaxSize() fills all of the available width and height.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = stringResource(model.screenTitle),
                    backType = BackIconType.Close,
                    config = TopBarConfig.Centered,
                    onBackClick = { onBackClicked() },
                ),
                scrollState = scrollState,
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .background(StateColor.SurfacePrimary.color)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            InfoListOrganism(
                model = with(model) {
                    // A null headerImage becomes 0 and a null annotationTitle becomes
                    // String.empty(), so the organism always gets non-null values.
                    InfoListOrganismModel(
                        title = stringResource(infoListTitle),
                        headerImage = headerImage ?: 0,
                        annotationTitle = annotationTitle?.let { stringResource(it) } ?: String.empty(),
                        annotationDescription = annotationDescription,
                        content = content,
                    )
                },
                modifier = Modifier.padding(Dimens.contentPadding),
            )
        }
    }
}
