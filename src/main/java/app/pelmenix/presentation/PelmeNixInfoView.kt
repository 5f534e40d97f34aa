/*
 * Renders an info screen with a top bar, a scrollable column of headline, subtitle and description
 * text, and a footer with two buttons pinned below it. The buttons do not act directly: they send
 * ViewEvent actions to the view model. The view model answers with ViewEffect values, which
 * ViewEventHandler consumes to call continueClick or open a URL. One scroll state is shared by the
 * text column, the top bar and the footer's scrollElevation modifier. OnCreate is sent through
 * ComposeOnCreate.
 */
package app.pelmenix.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.pelmenix.R
import app.topbar2.BackIconType
import app.topbar2.topBarMolecule as PageCard
import app.topbar2.TopBarModel
import app.theme.StateColor
import app.theme.Dimens
import app.ui.extensions.annotatedStringResource
import app.ui.extensions.scrollShadow as scrollElevation
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.util.ComposeOnCreate
import app.util.consumeViewEvents
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule

/**
 * Main view.
 *
 * @param continueClick Triggered when user clicks 'Continue' button.
 */
@Composable
fun PelmeNixInfoView(
    continueClick: () -> Unit,
    viewModel: PelmeNixInfoViewModel = hiltViewModel(),
) {
    // Remembered so the scroll position survives recomposition; the same instance must reach the
    // top bar, the scrolling column and the footer so all three react to one scroll.
    val scrollState = rememberScrollState()

    // Collects effects for as long as this composable is shown. The continueClick parameter runs
    // only here, when the view model emits ViewEffect.Continue, never straight from the button.
    ViewEventHandler(
        viewModel = viewModel,
        continueClick = continueClick
    )

    // Hands the creation event to the view model so it can run its start-up handling, kept
    // separate from recompositions.
    ComposeOnCreate { viewModel.handleAction(ViewEvent.OnCreate) }

    Scaffold(
        topBar = {
            PageCard(
                topBarModel = TopBarModel(
                    title = stringResource(R.string.delay_regulation_info_toolbar_title),
                    backType = BackIconType.ArrowBack,
                    onBackClick = {},
                ),
                scrollState = scrollState,
            )

        },
        containerColor = StateColor.SurfacePrimary.fillColor,
    ) { internalPadding ->

        Column(
            modifier = Modifier.padding(internalPadding).fillMaxSize(),
        ) {
            // Scrollable info text; the footer stays pinned below it
            Column(
                modifier = Modifier
                    .background(StateColor.SurfacePrimary.fillColor)
                    .weight(1f)
                    .verticalScroll(scrollState)
                    .padding(Dimens.spacingMedium),
            ) {

                labelAtom(
                    text = stringResource(R.string.delay_regulation_info_title),
                    style = LabelStyle.Headline,
                )
                // Spacing pattern: a medium gap before each section and a small gap between a
                // subtitle and its body.
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                labelAtom(
                    text = stringResource(R.string.delay_regulation_info_first_subtitle),
                    style = LabelStyle.Subtitle,
                )
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
                // The only text built with annotatedStringResource, so it can carry styling from
                // the resource; the other labels use plain stringResource.
                labelAtom(
                    text = annotatedStringResource(R.string.delay_regulation_info_first_description),
                    style = LabelStyle.Body,
                )
                Spacer(modifier = Modifier.height(Dimens.spacingMedium))
                labelAtom(
                    text = stringResource(R.string.delay_regulation_info_second_subtitle),
                    style = LabelStyle.Subtitle,
                )
                Spacer(modifier = Modifier.height(Dimens.spacingSmall))
                labelAtom(
                    text = stringResource(R.string.delay_regulation_info_second_description),
                    style = LabelStyle.Body,
                )
            }

            // Placed after the weighted column, so it keeps its own height while the text column
            // takes the remaining space and scrolls.
            Footer(
                scrollState = scrollState,
                continueClick = { viewModel.handleAction(ViewEvent.OnContinueClick) },
                moreInfoClick = { viewModel.handleAction(ViewEvent.OnMoreInfoClick) },
            )
        }
    }
}
/**
 * Stacks two full-width buttons, primary then secondary, with a medium gap between them. Top
 * padding on the first button and larger bottom padding on the second frame the pair. The box
 * receives the shared scroll state through scrollElevation, so its look can follow the content's
 * scroll.
 */
@Composable
private fun Footer(
    scrollState: ScrollableState,
    continueClick: () -> Unit,
    moreInfoClick: () -> Unit,
) {

    Box(
            modifier = Modifier
                .scrollElevation(scrollState)
                .background(StateColor.SurfacePrimary.fillColor),
            ) {

        Column {

            buttonMolecule(
                ButtonModel(
                    text = stringResource(R.string.delay_regulation_info_continue),
                    style = ButtonStyle.Primary,
                    onClick = continueClick,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacingMedium)
                    .padding(top = Dimens.spacingMedium)
            )

            Spacer(modifier = Modifier.height(Dimens.spacingMedium))

            buttonMolecule(
                ButtonModel(
                    text = stringResource(R.string.delay_regulation_info_more_info),
                    style = ButtonStyle.Secondary,
                    onClick = moreInfoClick,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacingMedium)
                    .padding(bottom = Dimens.spacingLarge)
            )
        }
    }
}
@Composable
private fun ViewEventHandler(
    viewModel: PelmeNixInfoViewModel,
    continueClick: () -> Unit
) {
    // Read here in composable scope because LocalUriHandler.current is only readable during
    // composition; the captured handler is then used inside the effect callback.
    val uriHandler = LocalUriHandler.current

    consumeViewEvents<ViewEffect>(viewModel) { event ->
        when (event) {
            // OpenUrl passes the view model's URL to the platform URI handler unchanged.
            ViewEffect.Continue -> continueClick()
            is ViewEffect.OpenUrl -> uriHandler.openUri(event.url)
        }
    }
}
