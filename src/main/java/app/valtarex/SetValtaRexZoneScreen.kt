/*
 * Renders a time zone picker in a full-screen dropdown and turns each pick into a view model
 * event. SetValtaRexZoneScreen sends OnViewCreated, collects viewState, and wraps Content in
 * FeatureTemplateScreen together with the top bar configuration, start destination and navigation
 * callbacks. Content draws the unwrapped uiModel. It builds the dropdown entries from each time
 * zone's formattedValue, and when the user picks an entry it maps that entry back to the matching
 * time zone's id, which is sent as OnItemSelected. A generic error message is shown below the
 * picker while the model reports hasError.
 */
package app.valtarex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule as ContextualMessageMolecule2
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.compose.ui.FeatureTemplateScreen
import app.res.ids.R
import settings.timezone.TimeZoneDestination
import app.theme.AppTheme
import app.theme.StateColor as BaseColor
import app.theme.Dimens
import app.topbar.StartDestinationParams
import app.topbar.TopBarConfiguration
import app.topbar.isIdle
import app.topbar.unwrapState
import app.topbar2.BackIconType
import app.ui.model.InputFieldState
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.util.ComposeOnCreate
import fullscreen.dropdown.DropdownItem as Country
import fullscreen.dropdown.DropdownModel
import fullscreen.dropdown.FullScreenDropdownMolecule
import uikit.infomessage.InfoMessageAtom
import uikit.infomessage.InfoMessageModel

/**
 * Content reads only uiModel and isDisabled, and it reports each pick through onValueChanged as a
 * time zone id or null.
 */
@Composable
private fun Content(
    uiModel: SetTimeZoneUiModel,
    isDisabled: Boolean,
    onValueChanged: (String?) -> Unit,
) {
    Column(
        Modifier.background(BaseColor.SurfacePrimary.color),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // SpaceBetween spreads the description label, the dropdown and the info message over the
        // height of this column.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            LabelAtom2(
                text = stringResource(R.string.time_zone_description),
                style = LabelStyle.LabelStyleB,
                modifier = Modifier
                    .testTag("lblTimeZoneDescription")
                    .padding(Dimens.defaultPadding)
            )

            // Dropdown entries carry only a name, so the selected entry is rebuilt from the same
            // formattedValue text used for the list entries; when selectedTimeZone is null, no
            // entry is passed as selected.
            val selectedCountry = uiModel.selectedTimeZone?.let { Country(it.formattedValue) }

            val dropdownModel = DropdownModel(
                items = uiModel.timeZoneList.map { timeZone ->
                    Country(timeZone.formattedValue)
                },
                title = stringResource(R.string.time_zone_dropdown_title),
                hint = stringResource(R.string.time_zone_dropdown_hint),
                isMandatory = true
            )

            // This reverses the name mapping by looking up the picked name among timeZoneList by
            // formattedValue and sending the id of the first match. For example, if two time zones
            // share one formattedValue, picking either sends the id of the one that comes first in
            // the list, and a name with no match sends null.
            fun onTimeZoneSelected(dropdownItem: Country) {
                val item = uiModel.timeZoneList.find { timeZone ->
                    timeZone.formattedValue == dropdownItem.name
                }
                onValueChanged(item?.id)
            }
            FullScreenDropdownMolecule(
                model = dropdownModel,
                modifier = Modifier
                    .testTag("ddnTimeZone")
                    .padding(horizontal = Dimens.defaultPadding),
                selectedItem = selectedCountry,
                state =  if (isDisabled) InputFieldState.Disabled else InputFieldState.Enabled,
                onItemSelected = { onTimeZoneSelected(it) }
            )

            InfoMessageAtom(
                model = InfoMessageModel(
                    null,
                    description = stringResource(R.string.time_zone_info)
                ),
                modifier = Modifier
                    .testTag("imTimeZoneInfo")
                    .padding(Dimens.defaultPadding)
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The generic error message sits in its own column after the main one and appears only
            // while hasError is true.
            if (uiModel.hasError) {
                ContextualMessageMolecule2(
                    ContextualMessageModel(
                        config = MessageConfig.OneRow(
                            title = null,
                            description = stringResource(R.string.generic_error),
                        ),
                        type = MessageType.Default.instance
                    ), Modifier
                        .testTag("ctxError")
                        .fillMaxWidth()
                        .padding(Dimens.defaultPadding)
                )
            }
        }
    }
}

/**
 * By default the view model comes from hiltViewModel, which resolves it from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun SetValtaRexZoneScreen(
    closeScreen: () -> Unit,
    onTimeZoneChanged: () -> Unit,
    viewModel: SetTimeZoneViewModel = hiltViewModel(),
) {

    // OnViewCreated goes through handleAction, the same entry point that later receives
    // OnItemSelected.
    ComposeOnCreate {
        viewModel.handleAction(SetValtaRexZoneEvent.OnViewCreated)
    }
    AppTheme {
        // collectAsStateWithLifecycle stops collecting when the lifecycle drops below STARTED, and
        // every unwrapState call below reads this one State.
        val uiState = viewModel.viewState.collectAsStateWithLifecycle()
        // Both the top bar size and the back icon follow showLargeTopBar: a large bar gets
        // ArrowBack, otherwise Close. A successful save reports onTimeZoneChanged, separately from
        // closeScreen.
        FeatureTemplateScreen(
            viewModel = viewModel,
            startDestinationParams = StartDestinationParams(
                destination = TimeZoneDestination.route(),
                destinationArgs = TimeZoneDestination.navArguments(),
            ),
            topBarConfiguration = TopBarConfiguration(
                title = stringResource(R.string.time_zone_title),
                isLargeTopBar = uiState.unwrapState().showLargeTopBar,
                backIconType = if (uiState.unwrapState().showLargeTopBar)
                    BackIconType.ArrowBack
                else
                    BackIconType.Close
            ),
            onNavigateBack = closeScreen,
            onSaveSettingsSuccess = onTimeZoneChanged
        ) {
            // Each pick, including a null id when no time zone matches, is wrapped in
            // OnItemSelected and passed to handleAction.
            Content(
                uiModel = uiState.unwrapState(),
                isDisabled = uiState.isIdle(),
                onValueChanged = {
                    viewModel.handleAction(SetValtaRexZoneEvent.OnItemSelected(it))
                },
            )
        }
    }
}
