/*
 * Shows the phases info screen as a SettingsInfoScreen built only from fixed string and icon
 * resources. TalviVoInfoScreen resolves the view model, whose creation records the analytics
 * event, and passes only the back callback to the private content composable. That composable
 * fills in the title, the list heading, the warning annotation and the three sections from
 * phaseItems.
 */
package evmero.phasesinfo

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.settingsinfo.SettingsInfoScreen
import app.settingsinfo.SettingsInfoUiModel
import app.util5.immutableListOf
import icons.R as IconsR
import app.uikit.section.SectionMoleculeModel
import resources.R

@Composable
internal fun TalviVoInfoScreen(
    onBackClicked: () -> Unit,
    // Only obtained so that the view model is created and tracks the screen
    viewModel: TalviVoInfoViewModel = hiltViewModel()
) {
    TalviVoInfoContent(
        onBackClicked
    )
}

@Composable
private fun TalviVoInfoContent(
    onBackClicked: () -> Unit
) {
    SettingsInfoScreen(
        model = SettingsInfoUiModel(
            screenTitle = R.string.fases_titulo,
            infoListTitle = R.string.fases_lista_info_titulo,
            annotationTitle = R.string.fases_lista_info_advertencia_titulo,
            annotationDescription = R.string.fases_lista_info_advertencia_cuerpo,
            content = phaseItems()
        ),
        onBackClicked = onBackClicked
    )
}

/**
 * The first section has only a description, which introduces the list. The other two each add a
 * title and an icon for one charging option.
 */
private fun phaseItems() = immutableListOf(
    SectionMoleculeModel(
        description = R.string.fases_descripcion
    ),
    SectionMoleculeModel(
        title = R.string.fases_carga_ecologica_boton_titulo,
        description = R.string.fases_carga_ecologica_boton_detalle,
        icon = IconsR.drawable.ic_eco_charge
    ),
    SectionMoleculeModel(
        title = R.string.fases_aumento_potencia_boton_titulo,
        description = R.string.fases_aumento_potencia_boton_detalle,
        icon = IconsR.drawable.ic_power_boost
    )
)
