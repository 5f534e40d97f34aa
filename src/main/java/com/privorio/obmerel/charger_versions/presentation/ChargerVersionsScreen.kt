/*
 * Shows a screen listing a charger's version string and, for up to six software components, each
 * one's version and CRC, under a large top bar with a back action. ChargerVersionsScreen collects
 * the view model's state and passes it to StateContent. StateContent always draws the top bar,
 * then chooses a body from the state: VersionsData shows the list, Idle shows an error
 * illustration, and Ready draws nothing below the bar. Each component row comes from
 * SoftwareInfoRow, which drops itself when its version is null and leaves out its CRC line when
 * the CRC is null.
 */
package com.privorio.obmerel.charger_versions.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import drawables.DrawableIds
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.di5.ResourceIds
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.util5.doNothing

/**
 * The view model defaults to one supplied by Hilt, and onBackPress is forwarded unchanged to the
 * top bar's back click.
 */
@Composable
fun ChargerVersionsScreen(
    viewModel: ChargerVersionsViewModel = hiltViewModel(),
    onBackPress: () -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes recompose the screen only while it is visible.
    val state by viewModel.viewState.collectAsStateWithLifecycle()
    StateContent(state, onBackPress)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun StateContent(state: ChargerVersionsState, onBackPress: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = StateColor.SurfaceSecondary.color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        topBarMolecule(
            TopBarModel(
                title = stringResource(ResourceIds.chargerVersionsTitle),
                config = TopBarConfig.Large(),
                onBackClick = onBackPress
            )
        )
        // Idle is the state the view model sets when the status lookup gives no value, so it is
        // drawn as an error.
        when (state) {
            is ChargerVersionsState.VersionsData -> Content(state)

            ChargerVersionsState.Idle -> Error()
            // Ready is the initial state held until the lookup finishes, so during loading only
            // the top bar is shown.
            ChargerVersionsState.Ready -> doNothing()
        }
    }
}

@Composable
private fun Content(state: ChargerVersionsState.VersionsData) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The charger version heads the list as a title, and its bottom padding separates it from
        // the first component row.
        LabelAtom(
            text = state.chargerVersion,
            style = LabelStyle.Title,
            modifier = Modifier.padding(
                start = Dimens.spacing(),
                end = Dimens.spacing(),
                bottom = Dimens.spacingBottom()
            )
        )
        // The order of these calls sets the on-screen order of the components, and each label is a
        // string resource id that the row resolves.
        SoftwareInfoRow(
            label = ResourceIds.sunspecLabel,
            version = state.sunspecVersion,
            crc = state.sunspecCrc
        )
        SoftwareInfoRow(
            label = ResourceIds.ieee2030Label,
            version = state.ieee2030Version,
            crc = state.ieee2030Crc
        )
        SoftwareInfoRow(
            label = ResourceIds.ieee1547Label,
            version = state.ieee1547Version,
            crc = state.ieee1547Crc
        )
        SoftwareInfoRow(
            label = ResourceIds.firmwareLabel,
            version = state.firmwareVersion,
            crc = state.firmwareCrc
        )
        SoftwareInfoRow(
            label = ResourceIds.upmLabel,
            version = state.upmVersion,
            crc = state.upmCrc
        )
        SoftwareInfoRow(
            label = ResourceIds.safetyLabel,
            version = state.safetyVersion,
            crc = state.safetyCrc
        )
    }
}

/**
 * The same icon, title and subtitle are shown whatever caused the missing data.
 */
@Composable
private fun Error() {
    IllustrationBox(
        model = IllustrationBoxModel(
            illustrationType = ImageVisual.IconType(
                iconResId = DrawableIds.errorIcon,
                imageColor = StateColor.FillDisabled
            ),
            title = stringResource(ResourceIds.errorTitle),
            subtitle = stringResource(ResourceIds.errorSubtitle),
        ),
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * label is a string resource id, not literal text, and the modifier applies only to the outer
 * column.
 */
@Composable
private fun SoftwareInfoRow(
    label: Int,
    version: String?,
    crc: String?,
    modifier: Modifier = Modifier
) {
    // Rows without a version are not shown
    version ?: return
    Column(
        modifier = modifier.padding(
            start = Dimens.spacing(),
            top = Dimens.spacing(),
            end = Dimens.spacing()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LabelAtom(
            text = stringResource(label),
            style = LabelStyle.Description,
            modifier = Modifier.padding(bottom = Dimens.spacingSmall())
        )
        // The version is passed as the single format argument of the version string resource.
        LabelAtom(
            text = stringResource(ResourceIds.versionFormat, version),
            style = LabelStyle.Body,
        )
        // The CRC line appears only when a CRC is present, so a row can show a version without a
        // CRC. A CRC never appears without a version because the early return runs first.
        crc?.let {
            LabelAtom(
                text = stringResource(ResourceIds.crcFormat, crc),
                style = LabelStyle.Body,
            )
        }
    }

}
