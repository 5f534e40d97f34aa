/*
 * Shows a screen where the user picks a time zone from a dropdown and saves it, with the view
 * model owning all state and decisions. User input reaches the view model as AboutTheAppAction
 * values, and the view model's uiState flow is drawn by SetValtaRexZoneScreen. One-off events come
 * back through CollectEvents and close the activity. While the state is Loading, the title bar and
 * dropdown are disabled and the save button shows progress. An Error state adds a generic message
 * box above the button.
 */
package com.privorio.solroria.timezone.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import button.Button
import button.ButtonModel
import button.ButtonStyle
import components.ComponentState
import dropdown.DropdownItemModel as DropdownItem
import dropdown.SelectionDropdown
import dropdown.SelectionDropdownModel
import events.CollectEvents
import iconinfo.IconInfo
import iconinfo.IconInfoModel
import messagebox.MessageBoxError
import messagebox.MessageBoxModel
import messagebox.MessageBoxType
import messagebox.MessageContent
import navigation.NavItems
import navigation.NavigationStyle
import navigation.NavigationTitle
import navigation.NavigationTitleModel
import resources.Res
import theme.AppColor
import theme.ColorPalette
import theme.SpacingSizes
import transitions.applyExitTransition
import typography.Text
import typography.TypographyVariant

class SetValtaRexZoneActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so one instance is scoped to this activity and kept across
     * configuration changes rather than rebuilt on each onCreate.
     */
    private val viewModel: SetValtaRexZoneViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ColorPalette {
                CollectEvents(viewModel) { event ->
                    when (event) {
                        // Both events close the screen with the same exit transition; only Saved
                        // sets RESULT_OK first, so a caller started for a result can tell a save
                        // apart from a plain back, which leaves the default result.
                        AboutTheAppEvent.Navigation -> {
                            finish()
                            // Runs after finish() so the exit animation applies to this closing
                            // activity.
                            applyExitTransition(this@SetValtaRexZoneActivity)
                        }
                        AboutTheAppEvent.Saved -> {
                            setResult(RESULT_OK)
                            finish()
                            applyExitTransition(this@SetValtaRexZoneActivity)
                        }
                    }
                }
                // Delegated with by, so each new uiState value recomposes the screen; collection
                // follows the activity lifecycle instead of running while the screen is stopped.
                val state by viewModel.uiState.collectAsStateWithLifecycle()

                // Each callback only turns the UI gesture into an action, so navigation and saving
                // are decided in the view model and end up as the events handled above.
                SetValtaRexZoneScreen(
                    state = state,
                    onBack = {
                        viewModel.onAction(AboutTheAppAction.Back)
                    },
                    onTimeZoneSelected = { value ->
                        viewModel.onAction(AboutTheAppAction.Status(value))
                    },
                    onSave = {
                        viewModel.onAction(AboutTheAppAction.Save)
                    }
                )
            }
        }
    }

    /**
     * Stateless: every enabled, loading or error decision is read from state, which keeps the
     * layout free of its own logic.
     */
    @Composable
    private fun SetValtaRexZoneScreen(
        state: AboutTheAppState,
        onBack: () -> Unit,
        onTimeZoneSelected: (String?) -> Unit,
        onSave: () -> Unit
    ) {
        Surface(
            modifier = Modifier
                .background(AppColor.Background.color)
                .fillMaxSize()
        ) {
            // SpaceBetween pins the first inner column (title, text, dropdown, info) to the top
            // and the second (error and save button) to the bottom.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    // The boolean argument is false only while the state is Loading, keeping back
                    // navigation in step with the disabled dropdown.
                    NavigationTitle(
                        NavigationTitleModel(
                            stringResource(Res.string.set_timezone_title),
                            NavItems.Back,
                            AppColor.Background,
                            NavigationStyle.Default,
                            state !is AboutTheAppState.Loading,
                            onBack
                        ),
                        Modifier.testTag("NavTitle")
                    )
                    Text(
                        stringResource(Res.string.set_timezone_description),
                        TypographyVariant.LABEL,
                        Modifier
                            .testTag("lblTimeZoneDescription")
                            .padding(SpacingSizes.SMALL)
                    )
                    // Items carry only the option name, and the current selection is rebuilt the
                    // same way from selectedTimeZone, so the dropdown matches entries by label.
                    SelectionDropdown(
                        SelectionDropdownModel(
                            state.timeZones.map { DropdownItem(it.name) },
                            stringResource(Res.string.set_timezone_placeholder)
                        ),
                        state.selectedTimeZone?.let { DropdownItem(it.name) },
                        Modifier
                            .testTag("ddnTimeZone")
                            .padding(horizontal = SpacingSizes.SMALL),
                        if (state !is AboutTheAppState.Loading) ComponentState.Enabled else ComponentState.Disabled
                    ) { dropdownItem ->
                        // The dropdown shows names; the selection is reported by the option's id
                        onTimeZoneSelected(state.timeZones.firstOrNull { it.name == dropdownItem.label }?.id)
                    }
                    IconInfo(
                        IconInfoModel(null, stringResource(Res.string.set_timezone_info)),
                        Modifier
                            .testTag("imTimeZoneInfo")
                            .padding(SpacingSizes.SMALL)
                    )
                }
                Column {
                    // The text is always the generic error string; nothing from the error state
                    // itself is shown.
                    if (state is AboutTheAppState.Error) {
                        MessageBoxError(
                            MessageBoxModel(
                                MessageContent.Text(null, stringResource(Res.string.error_generic)),
                                MessageBoxType.Level.Error
                            ),
                            Modifier
                                .testTag("ctxError")
                                .fillMaxWidth()
                                .padding(SpacingSizes.SMALL)
                        )
                    }
                    // Sits at the bottom of the screen; isLoading follows the Loading state, and
                    // the click is forwarded to onSave unchanged.
                    Button(
                        ButtonModel(
                            stringResource(Res.string.save),
                            ButtonStyle.Primary,
                            isLoading = state is AboutTheAppState.Loading,
                            onClick = { onSave() }
                        ),
                        Modifier
                            .testTag("BtnSave")
                            .fillMaxWidth()
                            .padding(
                                start = SpacingSizes.SMALL,
                                end = SpacingSizes.SMALL,
                                bottom = SpacingSizes.LARGE
                            )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Carries no extras; the screen loads its options through the view model, and a save is
         * reported back to the caller only through RESULT_OK.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SetValtaRexZoneActivity::class.java)
        }
    }
}
