/*
 * Shows a scrollable help-and-support menu and turns taps on it into navigation. The outer
 * HelpAndSupportScreen gets a view model through Hilt, sends each tap to handleAction as a
 * HelpAndSupportAction, and collects viewState to decide whether the smart assistance cell
 * appears. The view model answers with HelpAndSupportEffect values, which consumeViewEvents passes
 * to handleViewAction. That method either finishes the activity, opens another activity or fires a
 * view intent. None of this runs until onCreate sets the themed content.
 */
package com.privorio.user_config.support.help.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.di5.ResourceIds
import drawables.DrawableRes
import app.ui.navigationcell.NavigationCellModel
import app.ui.navigationcell.NavigationCellMolecule
import app.ui.navigationcell.NavigationCellModel.Variant
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.util.consumeViewEvents
import app.util5.openActivity
import app.util5.startIntent
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.theme.AppTheme
import app.theme.StateColor
import app.theme.Dimens
import com.privorio.user_config.support.about.presentation.AboutTheAppActivity
import com.privorio.user_config.support.help.presentation.chat_bot.ChatBotActivity

class HelpAndSupportActivity : BaseHelpAndSupportActivity() {

    @Composable
    private fun HelpAndSupportScreen(viewModel: HelpAndSupportViewModel = hiltViewModel()) {
        // Registers handleViewAction for the view model's effects, so navigation happens in the
        // activity and not in the stateless overload below.
        viewModel.consumeViewEvents(::handleViewAction)

        // The content slot collects viewState with lifecycle awareness, and applies the Scaffold's
        // paddingValues before the background so the list starts below the top bar.
        Scaffold(
            topBar = {
                TopBarMolecule(
                    model = TopBarModel(
                        title = getString(ResourceIds.helpAndSupportTitle),
                        onBackClick = { viewModel.handleAction(HelpAndSupportAction.OnBackPressed) }
                    )
                )
            },
            content = { paddingValues ->
                val viewState by viewModel.viewState.collectAsStateWithLifecycle()
                HelpAndSupportScreen(
                    state = viewState,
                    modifier = Modifier
                        .padding(paddingValues)
                        .background(StateColor.BackSecondary.color),
                    onAction = viewModel::handleAction
                )
            }
        )
    }

    /**
     * Stateless overload that draws only from state and reports taps through onAction, so it needs
     * no view model or activity to render.
     */
    @Composable
    private fun HelpAndSupportScreen(
        state: HelpAndSupportViewState,
        modifier: Modifier = Modifier,
        onAction: (HelpAndSupportAction) -> Unit,
    ) {

        // The vertical scroll keeps the header, the description and the cells reachable when
        // together they are taller than the screen.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {

            LabelAtom(
                text = stringResource(ResourceIds.helpAndSupportHeader),
                style = LabelStyle.LabelStyleM,
                modifier = Modifier
                    .padding(horizontal = Dimens.padding)
            )

            LabelAtom(
                text = stringResource(ResourceIds.helpAndSupportDescription),
                style = LabelStyle.LabelStyleB,
                modifier = Modifier
                    .padding(horizontal = Dimens.padding)
                    .padding(vertical = Dimens.padding)
            )

            // The smart assistance cell is left out of composition entirely when the flag is
            // false, so the list then starts with the About the app cell.
            if (state.isHelpAndSupportEnabled) {
                NavigationCellMolecule(
                    model = NavigationCellModel(
                        title = stringResource(ResourceIds.smartAssistance),
                        variant = Variant.Icon(resource = DrawableRes.smartAssistanceIcon),
                        showDivider = false,
                        action = {
                            onAction(HelpAndSupportAction.OnSmartAssistanceClicked)
                        }
                    ))
            }

            // Of the three cells, only this one draws a divider.
            NavigationCellMolecule(
                model = NavigationCellModel(
                    title = stringResource(ResourceIds.aboutTheApp),
                    variant = Variant.Icon(resource = DrawableRes.aboutTheAppIcon),
                    showDivider = true,
                    action = {
                        onAction(HelpAndSupportAction.OnAboutTheAppClicked)
                    }
                ))

            NavigationCellMolecule(
                model = NavigationCellModel(
                    title = stringResource(ResourceIds.websiteSupport),
                    variant = Variant.Icon(resource = DrawableRes.websiteSupportIcon),
                    showDivider = false,
                    action = {
                        onAction(HelpAndSupportAction.OnWebsiteSupportClicked)
                    }
                ))
        }
    }

    /**
     * Maps each effect to one navigation step; OpenWebsiteSupport is the only effect that carries
     * data.
     */
    private fun handleViewAction(effect: HelpAndSupportEffect) {
        when (effect) {
            HelpAndSupportEffect.NavBack -> finish()
            HelpAndSupportEffect.OpenSmartAssistance ->
                this.openActivity(ChatBotActivity::class.java)

            is HelpAndSupportEffect.OpenWebsiteSupport -> {
                // An implicit ACTION_VIEW intent with the effect's url as data lets the system
                // pick which app opens the address.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(effect.url)
                }
                this.startIntent(intent)
            }

            HelpAndSupportEffect.OpenAboutTheApp ->
                this.openActivity(AboutTheAppActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                HelpAndSupportScreen()
            }
        }
    }

}
