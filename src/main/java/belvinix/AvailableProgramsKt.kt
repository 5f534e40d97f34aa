/*
 * Renders the list of programs available for a zip code, with a close button pinned over the
 * bottom edge. AvailableProgramsView shows an empty-state illustration when the list is empty, or
 * otherwise a lazy list made of a header followed by one clickable, bordered row per program.
 * Every user action leaves through the single onViewAction callback as an event: a row click sends
 * OnAlsaRiaClick with that item's id, and the footer button sends CloseFromProgramsListClick. The
 * caller owns the LazyListState and passes it to both the list and the footer.
 */
@file:Suppress("DEPRECATION_ERROR")
package belvinix

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import app.alsaria.FlexProgramsEvent as AnalyticsEvent
import app.alsaria.FlexProgramsEvent.CloseFromProgramsListClick
import app.alsaria.FlexProgramsEvent.OnAlsaRiaClick
import flex.model.FlexProgramUiModel as ProgramItem
import app.icon.IconAtom
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.resources.ids.DrawableRes
import app.resources.strings.DropdownItem
import app.theme.Dimens
import app.theme.PrivorioRippleThemeForLightThings as RippleThemeForLightThings
import app.theme.StateColor
import app.ui.extensions.annotatedStringResourceWithArgs
import app.ui.extensions.scrollShadow as scrollAware
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import com.google.common.collect.ImmutableList
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * Footer comes after the Column inside the same Box, so it is drawn on top of the list where the
 * two overlap rather than taking its own space below it.
 */
@Composable
@Suppress("LongMethod")
fun AvailableProgramsView(
    zipCode: String,
    programs: ImmutableList<ProgramItem>,
    onViewAction: (AnalyticsEvent) -> Unit,
    scrollState: LazyListState,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        Column(modifier = Modifier.padding(Dimens.paddingMedium)) {
            // With zero programs the list header is skipped as well, and the zip code appears only
            // in the empty-state subtitle; the footer is shown in both branches.
            if (programs.isEmpty()) {
                EmptyView(zipCode)
            } else {
                ProgramsList(
                    zipCode = zipCode,
                    programs = programs,
                    onViewAction = onViewAction,
                    scrollState = scrollState,
                )
            }
        }
        // Footer is a BoxScope extension so it can align itself to BottomCenter, and it must be
        // called inside this Box; it gets the same scrollState the list scrolls with.
        Footer(scrollState, onViewAction)
    }
}

@Composable
private fun EmptyView(zipCode: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        IllustrationBox(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.ImageType(imageResId = DrawableRes.emptyProgramsIllustration),
                title = stringResource(DropdownItem.emptyProgramsTitle),
                subtitle = annotatedStringResourceWithArgs(DropdownItem.emptyProgramsDescription, zipCode),
            ),
        )
    }
}

@Composable
private fun BoxScope.Footer(
    scrollState: ScrollableState,
    onViewAction: (AnalyticsEvent) -> Unit,
) {
    // scrollAware is applied before the background, and the inverse background is drawn at 0.8
    // alpha, so content scrolled beneath the footer still shows through faintly.
    Box(
        modifier =
            Modifier
                .scrollAware(scrollState)
                .background(color = StateColor.BackgroundInverse.color.copy(alpha = 0.8f))
                .align(alignment = Alignment.BottomCenter),
    ) {
        Box {
            // Closing is only reported as an event here; this composable does not dismiss anything
            // itself.
            ButtonMolecule(
                model =
                    ButtonModel(
                        text = stringResource(DropdownItem.closeButton),
                        style = ButtonStyle.Inverse,
                        onClick = { onViewAction(CloseFromProgramsListClick) },
                    ),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimens.paddingMedium)
                        .padding(top = Dimens.paddingMedium, bottom = Dimens.paddingLarge),
            )
        }
    }
}

/**
 * Built as the first lazy item, so it scrolls away with the rows; the zip code is passed as an
 * argument to the subtitle resource.
 */
@Composable
private fun ListHeader(zipCode: String) {
    Column {
        LabelAtom(
            text = stringResource(DropdownItem.listHeaderTitle),
            style = LabelStyle.Title,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        LabelAtom(
            text = annotatedStringResourceWithArgs(DropdownItem.listHeaderSubtitle, zipCode),
            style = LabelStyle.Body,
        )
        Spacer(modifier = Modifier.height(Dimens.paddingMedium))
    }
}

@Composable
private fun ProgramRow(
    item: ProgramItem,
    onViewAction: (AnalyticsEvent) -> Unit,
) {
    // Both values are remembered so recomposition reuses the same instances; one shape serves the
    // border and the clip, which keeps the ripple inside the rounded corners.
    val interactionSource = remember { MutableInteractionSource() }
    val shape = remember { RoundedCornerShape(Dimens.radiusMedium) }
    // Every ripple inside this row, including the one from rememberRipple below, takes its colors
    // from RippleThemeForLightThings.
    CompositionLocalProvider(LocalRippleTheme provides RippleThemeForLightThings) {
        // Modifier order matters: clip comes before clickable so the ripple is clipped, and
        // padding comes after clickable so the padded area also responds to taps.
        Column {
            // spacingSmall sits above and below each row, so two neighbouring rows end up two
            // spacingSmall apart.
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))
            // Title and action in one row
            Row(
                modifier =
                    Modifier
                        .border(Dimens.borderWidth, StateColor.Border.color, shape)
                        .clip(shape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = rememberRipple(),
                            onClick = { onViewAction(OnAlsaRiaClick(item.id)) },
                        )
                        .padding(Dimens.paddingMedium)
                        .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the name all the width the icon does not use, which pushes the
                // icon to the trailing edge.
                LabelAtom(
                    text = item.name,
                    style = LabelStyle.Subtitle,
                    modifier = Modifier.weight(1f),
                )
                IconAtom(
                    iconRes = DrawableRes.rowTrailingIcon,
                    color = StateColor.Icon,
                )
            }
            // Add bottom spacing
            Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        }
    }
}

@Composable
@Suppress("LongMethod")
private fun ProgramsList(
    zipCode: String,
    programs: ImmutableList<ProgramItem>,
    onViewAction: (AnalyticsEvent) -> Unit,
    scrollState: LazyListState,
) {
    // The state comes from the caller rather than being created here, so Footer reads the same
    // scroll position.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        state = scrollState,
    ) {
        buildProgramsList(programs, zipCode, onViewAction)
    }
}

private fun LazyListScope.buildProgramsList(
    programs: ImmutableList<ProgramItem>,
    zipCode: String,
    onViewAction: (AnalyticsEvent) -> Unit,
) {
    // The header takes lazy index 0, but the index passed to items is zero-based into programs;
    // with three programs the column holds four items.
    item { ListHeader(zipCode) }
    // Keys come from programKey, so ids must be unique within programs, because LazyColumn rejects
    // duplicate keys; a null contentType puts all rows in one type.
    items(
        count = programs.size,
        key = { index -> programKey(programs[index]) },
        contentType = { _ -> null },
    ) { index ->
        ProgramRow(programs[index], onViewAction)
    }
}

/**
 * The id itself is the key, so rows keep their identity and state when the list is reordered; on
 * Android the key has to be a type that can be saved in a Bundle.
 */
private fun programKey(item: ProgramItem): Any = item.id
