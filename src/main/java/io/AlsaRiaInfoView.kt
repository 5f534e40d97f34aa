/*
 * Renders a full-screen info page: a Material 3 Scaffold with a large collapsing top bar, a
 * scrollable body, and two buttons pinned below that body. The body holds an image, a title, a
 * subtitle and a card of three icon rows. Nothing is handled here; back, the primary button and
 * the secondary button each send one FlexProgramsEvent to onViewAction. One scroll state is
 * created at the top and shared by the scrolling body and the action column, which passes it to
 * scrollShadow. The top bar's scroll behavior is wired in through nestedScroll on the Scaffold, so
 * scrolling the body drives the bar's collapse.
 */
package io

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.alsaria.FlexProgramsEvent
import app.alsaria.resources.R
import app.icons.DrawableRes
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.ui.extensions.scrollShadow
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

/**
 * The opt-in is required because exitUntilCollapsedScrollBehavior and rememberTopAppBarState are
 * experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlsaRiaInfoView(
    onViewAction: (FlexProgramsEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll state is held at this level so the body and the action column read the same
    // state, and it is remembered across recompositions.
    val scrollState = rememberScrollState()
    // The behavior collapses the large bar as the body scrolls up, but it only receives scroll
    // events through the nestedScrollConnection attached to the Scaffold below.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // One color is read once and used for both the background modifier and containerColor, so the
    // scaffold surface and the area behind it match.
    val backgroundColor = StateColor.SurfacePrimary.color

    Scaffold(
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = stringResource(R.string.flex_program_info_title),
                    config = TopBarConfig.Large(scrollBehavior = scrollBehavior),
                    onBackClick = { onViewAction(FlexProgramsEvent.OnBackClick) },
                ),
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        containerColor = backgroundColor,
    ) { innerPadding ->
        AlsaRiaInfoContent(
            onCheckEligibilityClick = { onViewAction(FlexProgramsEvent.OnNavigateToCheckEligibilityClick) },
            onNotInterestedClick = { onViewAction(FlexProgramsEvent.OnNotInterestedClick) },
            scrollState = scrollState,
            modifier = Modifier
                .padding(innerPadding)
                .padding(horizontal = Dimens.spacingMedium),
        )
    }
}

/**
 * innerPadding from the Scaffold arrives inside modifier, so the content starts below the top bar
 * before the horizontal spacing is added.
 */
@Composable
private fun AlsaRiaInfoContent(
    onCheckEligibilityClick: () -> Unit,
    onNotInterestedClick: () -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // The bottom spacingLarge padding keeps the buttons off the bottom edge of the screen.
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.spacingLarge),
    ) {
        // Scrollable info section; the actions stay pinned below it
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.flex_program_info),
                contentDescription = null,
            )
            labelAtom(
                text = stringResource(R.string.flex_program_title),
                style = LabelStyle.LabelStyleO,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
            )
            labelAtom(
                text = stringResource(R.string.flex_program_subtitle),
                style = LabelStyle.LabelStyleB,
                modifier = Modifier.padding(top = Dimens.spacingSmall),
            )
            // The Spacer takes its height from the padding, which puts a spacingLarge gap between
            // the subtitle and the card.
            Spacer(modifier = Modifier.padding(top = Dimens.spacingLarge))
            // The background comes before the padding, so the rounded fill also covers the padded
            // area; in the reverse order, the fill would shrink to the text.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(
                        color = StateColor.SurfaceSecondary.color,
                        shape = RoundedCornerShape(Dimens.cornerRadius),
                    )
                    .padding(all = Dimens.spacingLarge),
            ) {
                labelAtom(
                    text = stringResource(R.string.flex_program_section),
                    style = LabelStyle.LabelStyleO,
                )
                // Every row gets the same spacingMedium top padding, so the gaps below the section
                // header and between rows are equal.
                dropdownItem(
                    icon = DrawableRes.Eligibility,
                    title = stringResource(R.string.eligibility_title),
                    subtitle = stringResource(R.string.eligibility_subtitle),
                    modifier = Modifier.padding(top = Dimens.spacingMedium),
                )
                dropdownItem(
                    icon = DrawableRes.Schedule,
                    title = stringResource(R.string.schedule_title),
                    subtitle = stringResource(R.string.schedule_subtitle),
                    modifier = Modifier.padding(top = Dimens.spacingMedium),
                )
                dropdownItem(
                    icon = DrawableRes.Info,
                    title = stringResource(R.string.info_title),
                    subtitle = stringResource(R.string.info_subtitle),
                    modifier = Modifier.padding(top = Dimens.spacingMedium),
                )
            }
        }
        // This is the last child of the outer Column, after the weighted scroll area, so the
        // buttons keep their own height and remain visible while the info scrolls.
        AlsaRiaActions(
            scrollState = scrollState,
            onNext = onCheckEligibilityClick,
            onDismiss = onNotInterestedClick,
        )
    }
}

/**
 * One row of the info section: the icon beside its title and subtitle.
 */
@Composable
private fun dropdownItem(
    icon: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    // Top alignment keeps the icon level with the title when the subtitle wraps onto several
    // lines.
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        // icon is a drawable resource id, such as DrawableRes.Eligibility from the caller, and not
        // a painter.
        IconAtom(iconRes = icon, color = StateColor.FillPrimaryMuted)
        Column(modifier = Modifier.padding(start = Dimens.spacingMedium)) {
            labelAtom(text = title, style = LabelStyle.LabelStyleH)
            labelAtom(text = subtitle, style = LabelStyle.LabelStyleJ)
        }
    }
}

/**
 * The buttons below the info: go on to the eligibility check, or dismiss the program.
 */
@Composable
private fun AlsaRiaActions(
    scrollState: ScrollState,
    onNext: () -> Unit,
    onDismiss: () -> Unit,
) {
    // scrollShadow is applied before the top padding, so it covers the whole action column,
    // including the gap above the first button; spacedBy puts spacingSmall between the two
    // buttons.
    Column(
        modifier = Modifier.fillMaxWidth().scrollShadow(scrollState).padding(top = Dimens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
    ) {
        // onNext is bound by the caller to the OnNavigateToCheckEligibilityClick event.
        ButtonMolecule(
            model = ButtonModel(text = stringResource(R.string.alsaria_eligibity_cta), style = ButtonStyle.Primary, onClick = onNext),
            modifier = Modifier.fillMaxWidth(),
        )
        // onDismiss is bound by the caller to the OnNotInterestedClick event.
        ButtonMolecule(
            model = ButtonModel(text = stringResource(R.string.dismiss_button), style = ButtonStyle.Secondary, onClick = onDismiss),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
