/*
 * Hosts the about screen in Compose: onCreate wraps it in AppTheme, and the screen both consumes
 * view-model events and collects view-model state. Taps on the top-bar back button and on each row
 * call handleAction with an AboutTheAppAction. Events from the view model either close the
 * activity or open a URI through an ACTION_VIEW intent. State arrives as AboutTheAppViewState, and
 * the rows variant renders a title, one navigation cell per row and a version line.
 */
package com.privorio.user_config.support.about.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import util.startIntent
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.di5.ResourceIds
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.util.consumeViewEvents

class AboutTheAppActivity : BaseAboutTheAppActivity() {

    /**
     * Obtained through viewModels(), so the same instance is kept across configuration changes of
     * this activity.
     */
    private val viewModel: AboutTheAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                AboutTheAppScreen()
            }
        }
    }

    @Composable
    private fun AboutTheAppScreen() {
        // Close finishes the activity, and any OpenUrl subtype, matched with is, starts a view
        // intent for its uri, whichever link it stands for.
        viewModel.consumeViewEvents { event ->
            when (event) {
                AboutTheAppEvent.Close -> finish()
                is AboutTheAppEvent.OpenUrl -> startIntent(Intent(Intent.ACTION_VIEW, event.uri))
            }
        }
        // The title is read with the activity's getString rather than stringResource. Back is
        // routed through the view model, so the screen closes only when a Close event comes back.
        Scaffold(
            topBar = {
                TopBarMolecule(
                    TopBarModel(
                        title = getString(ResourceIds.aboutTheAppTitle),
                        onBackClick = { viewModel.handleAction(AboutTheAppAction.Back) },
                    ),
                )
            },
        ) { innerPadding ->
            val state by viewModel.viewState.collectAsStateWithLifecycle()

            // State is collected with lifecycle awareness inside the Scaffold content, and
            // innerPadding keeps the content clear of the top bar.
            ScreenContent(
                state = state,
                modifier = Modifier
                    .padding(innerPadding)
                    .background(StateColor.SurfacePrimary.color),
            )
        }
    }

    @Composable
    private fun ScreenContent(
        state: AboutTheAppViewState,
        modifier: Modifier = Modifier,
    ) {
        // Scrolling lets the title, rows and version line run past the screen height.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            // Only AboutTheAppRowsState draws anything; any other state leaves the column empty.
            when (state) {
                is AboutTheAppRowsState -> {
                    LabelAtom2(
                        text = stringResource(state.title),
                        style = LabelStyle.Title,
                        modifier = Modifier
                            .padding(horizontal = Dimens.contentPadding)
                            .padding(bottom = Dimens.contentPadding),
                    )

                    // Rows are drawn in list order, and each cell's tap sends that row's own
                    // action, so the list alone decides what each cell does.
                    state.rows.forEach { row ->
                        val title = stringResource(row.title)
                        NavigationCellMolecule(
                            model = NavigationCellModel(
                                title = title,
                                variant = NavigationCellModel.Variant.Icon(resource = row.icon),
                                action = { viewModel.handleAction(row.action) },
                            ),
                        )
                    }

                    // version.first is shown as is and version.second is a string resource id; for
                    // example, "2.4.1" paired with a resource reading "X" shows "2.4.1 X".
                    LabelAtom2(
                        text = "${state.version.first} ${stringResource(state.version.second)}",
                        style = LabelStyle.Body,
                        modifier = Modifier
                            .padding(horizontal = Dimens.contentPadding)
                            .padding(top = Dimens.contentPadding),
                        color = StateColor.TextPrimaryMuted,
                    )
                }
            }
        }
    }
}
