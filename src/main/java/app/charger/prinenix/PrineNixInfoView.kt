/*
 * Builds a settings info screen from fixed resource ids with an empty content list, and passes the
 * back callback unchanged to SettingsInfoScreen.
 */
package app.charger.prinenix

import androidx.compose.runtime.Composable
import app.di5.ResourceIds
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf

@Composable
public fun PrineNixInfoView(onBackClicked: () -> Unit) {
    // The model is not remembered, so it is rebuilt on every recomposition.
    val infoScreenModel =
        SettingsInfoUiModel(
            screenTitle = ResourceIds.prineNixInfoTitle,
            infoListTitle = ResourceIds.prineNixInfoListTitle,
            annotationTitle = ResourceIds.prineNixInfoAnnotationTitle,
            annotationDescription = ResourceIds.prineNixInfoAnnotationDescription,
            content = immutableListOf(),
        )

    SettingsInfoScreen(
        model = infoScreenModel,
        onBackClicked = onBackClicked,
    )
}
