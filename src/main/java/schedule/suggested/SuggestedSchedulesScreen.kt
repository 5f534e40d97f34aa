/*
 * Shows a screen that lists suggested schedules the user can tick and then add in one go, with a
 * skeleton list while loading. User input goes one way: every row tap, button, close icon, system
 * back and the start signal become a SuggestedSchedulesEvent passed to viewModel.handleAction. The
 * view model answers on two paths: viewState, collected here to pick between the loading and
 * loaded layouts, and one-off SuggestedSchedulesEffect values that ViewEventsHandler turns into
 * navigation callbacks or a warning toast. While the loaded state's saving flag is set, row text
 * is greyed, the add button shows a loader and dismiss is disabled.
 */
package schedule.suggested

import app.util5.toImmutableList
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.rememberNavController
import app.util5.immutableListOf
import schedule.suggested.SuggestedSchedulesMapper.toDisplayText
import app.icon.IconAtom as iconAtom
import bottomsheet.rememberBottomSheetNavigator
import app.resources.DrawableRes
import app.di5.ResourceIds
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastType
import app.toast.launchToast
import app.topbar2.BackIconType
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import app.ui.container.CardContainerAtom
import app.ui.container.ContainerColor
import skeleton.atom.SkeletonAtomModel
import app.ui.skeleton.SkeletonMolecule as SkeletonList
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.util.ComposeOnStart
import app.util.consumeViewEvents as consumeFilteredViewEvents
import com.google.common.collect.ImmutableList
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule

/**
 * Entry point that wires the view model to the layout; both outer callbacks are invoked only in
 * response to effects, never directly from clicks.
 */
@Composable
fun SuggestedSchedulesScreen(
    snackbarHostState: SnackbarHostState,
    onSchedulesAddedSuccessfully: () -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: SuggestedSchedulesViewModel = hiltViewModel()
) {
    // With skipHalfExpanded set, sheets shown through this navigator open fully instead of
    // stopping at a half-height state.
    val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true);
    // The nav controller is built on the bottom sheet navigator so sheet destinations reached
    // through it render inside the ModalBottomSheetLayout below.
    val navController = rememberNavController(bottomSheetNavigator);

    // System back sends the same event as the close icon and the dismiss button, so the view model
    // alone decides when to leave, through the NavigateBack effect.
    BackHandler { viewModel.handleAction(SuggestedSchedulesEvent.OnCloseIconClicked) }
    ViewEventsHandler(
        snackbarHostState = snackbarHostState,
        viewModel = viewModel,
        onSchedulesAddedSuccessfully = onSchedulesAddedSuccessfully,
        onNavigateBack = onNavigateBack
    )
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED and
    // resumes with the latest state.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle();
    ComposeOnStart { viewModel.handleAction(SuggestedSchedulesEvent.OnStart) }
    SuggestedSchedulesNavHost(navController) {
        // The sheet may cover at most 95% of the screen height, leaving a strip of the content
        // behind visible.
        ModalBottomSheetLayout(
            bottomSheetNavigator,
            modifier = Modifier.fillMaxHeight(fraction = 0.95f),
            sheetShape = AppShapes.bottomSheet
        ) {
            Scaffold(
                topBar = {
                    SuggestedSchedulesTopBar(
                        onEvent = viewModel::handleAction
                    )
                }
            ) { paddingValues ->
                when (viewState) {
                    SuggestedSchedulesViewState.Loading ->
                        SuggestedSchedulesLoadingView(paddingValues)

                    is SuggestedSchedulesViewState.SuggestedSchedulesLoaded -> {
                        // viewState is a delegated local, so Kotlin can't smart-cast it after the
                        // is-check; each field is read through an explicit cast instead.
                        SuggestedSchedules(
                            paddingValues = paddingValues,
                            onEvent = viewModel::handleAction,
                            schedules = (viewState as SuggestedSchedulesViewState.SuggestedSchedulesLoaded)
                                .schedules.toImmutableList(),
                            isSaving = (viewState as SuggestedSchedulesViewState.SuggestedSchedulesLoaded).saving
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps each effect from the view model to an outcome: back navigation, a short warning toast when
 * nothing is selected, or the success callback.
 */
@Composable
private fun ViewEventsHandler(
    snackbarHostState: SnackbarHostState,
    viewModel: SuggestedSchedulesViewModel,
    onSchedulesAddedSuccessfully: () -> Unit,
    onNavigateBack: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope();
    // The context is captured during composition because the effect lambda below is not composable
    // and can't call stringResource.
    val context = LocalContext.current;
    viewModel.consumeFilteredViewEvents { effect ->
        when (effect) {
            SuggestedSchedulesEffect.NavigateBack -> onNavigateBack()
            SuggestedSchedulesEffect.OnNoScheduleSelected -> {
                val message = context.getString(ResourceIds.suggested_schedules_no_selection_message);
                // The toast is launched in a scope tied to this composable, so it is cancelled if
                // the screen leaves composition before it finishes.
                coroutineScope.launchToast(
                    ToastModel(
                        message = message,
                        duration = SnackbarDuration.Short,
                        type = ToastType.Warning
                    ),
                    snackbarHostState
                );
            }

            SuggestedSchedulesEffect.OnSchedulesAddedSuccessfully -> onSchedulesAddedSuccessfully()
        }
    }
}

/**
 * Loaded layout: explanatory text and the selectable list in a card, with the add and dismiss
 * buttons stacked underneath.
 */
@Composable
private fun SuggestedSchedules(
    paddingValues: PaddingValues,
    onEvent: (SuggestedSchedulesEvent) -> Unit,
    isSaving: Boolean,
    schedules: ImmutableList<SuggestedSchedulesUiModel>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(StateColor.SurfacePrimary.color)
            .padding(paddingValues)
            .fillMaxHeight()
    ) {
        // Weight 1 gives this column all height left over after the two buttons, which keeps the
        // buttons pinned to the bottom of the screen.
        Column(modifier = Modifier.weight(1f)) {
            labelAtom(
                text = stringResource(ResourceIds.suggested_schedules_description),
                style = LabelStyle.Headline,
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingDefault)
                    .padding(bottom = Dimens.spacingDefault)
            );
            CardContainerAtom(
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingDefault)
                    .fillMaxWidth(),
                containerColor = ContainerColor.Filled(StateColor.BackgroundInfoMuted)
            ) {
                labelAtom(
                    text = stringResource(ResourceIds.suggested_schedules_card_title),
                    style = LabelStyle.Body,
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacingDefault)
                        .padding(vertical = Dimens.spacingDefault)
                );
                SuggestedSchedulesGroup(schedules, isSaving, onEvent);
                labelAtom(
                    text = stringResource(ResourceIds.suggested_schedules_card_hint),
                    style = LabelStyle.Caption,
                    color = StateColor.TextPrimaryMuted,
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacingDefault)
                        .padding(vertical = Dimens.spacingDefault)
                );
            }
        }
        // The add button only shows a loader while saving; what happens to taps during a save is
        // left to the view model's handling of OnAddSchedulesClicked.
        buttonMolecule(
            ButtonModel(
                text = stringResource(ResourceIds.suggested_schedules_add),
                startIconRes = DrawableRes.ic_add,
                style = ButtonStyle.Primary,
                enabled = true,
                showLoading = isSaving,
                onClick = {
                    onEvent(SuggestedSchedulesEvent.OnAddSchedulesClicked);
                },
            ),
            Modifier
                .padding(horizontal = Dimens.spacingDefault)
                .padding(top = Dimens.spacingDefault)
                .fillMaxWidth()
        );
        // Dismiss is disabled while saving, so no close event can be sent until the save ends.
        buttonMolecule(
            ButtonModel(
                text = stringResource(ResourceIds.button_dismiss),
                style = ButtonStyle.Secondary,
                showLoading = false,
                enabled = isSaving.not(),
                onClick = {
                    onEvent(SuggestedSchedulesEvent.OnCloseIconClicked);
                }
            ),
            Modifier
                .padding(horizontal = Dimens.spacingDefault)
                .padding(vertical = Dimens.spacingDefault)
                .fillMaxWidth()
        );
    }
}

/**
 * Draws one tappable row per schedule; a tap sends OnScheduleSelected with that item, and the tick
 * shown comes back through item.selected in the next state, not from any local state.
 */
@Composable
private fun SuggestedSchedulesGroup(
    schedules: ImmutableList<SuggestedSchedulesUiModel>,
    isSaving: Boolean,
    onEvent: (SuggestedSchedulesEvent) -> Unit
) {
    // An empty list returns before the rounded background column, so the card shows only its title
    // and hint.
    if (schedules.isEmpty()) return;
    val interactionSource = remember {
        MutableInteractionSource()
    };
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.spacingDefault)
            .background(StateColor.SurfacePrimary.color, RoundedCornerShape(Dimens.cornerRadius))
            .fillMaxWidth()
    ) {
        // Rows use clickable with a null indication, so taps give no ripple; the whole row, text
        // and checkbox included, is the touch target.
        schedules.forEach { item ->
            Row(
                modifier = Modifier
                    .padding(Dimens.spacingDefault)
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onEvent(SuggestedSchedulesEvent.OnScheduleSelected(item)) }
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RoundedIcon(DrawableRes.ic_schedule)
                    Column(modifier = Modifier.padding(start = Dimens.spacingDefault)) {
                        labelAtom(
                            text = item.title,
                            style = LabelStyle.Subtitle,
                            color = if (isSaving) StateColor.TextDisabled else StateColor.TextPrimary,
                            overflow = TextOverflow.Ellipsis
                        );
                        labelAtom(
                            text = item.scheduleDays.toDisplayText(LocalContext.current),
                            style = LabelStyle.Caption,
                            modifier = Modifier.padding(top = Dimens.textSpacing, end = Dimens.innerSpacing),
                            color = if (isSaving) StateColor.TextDisabled else StateColor.TextPrimaryMuted
                        );
                    }
                }
                // Checkbox tint: a selected row is FillHighlight normally and FillDisabled while
                // saving; an unselected row is FillDisabled in both cases, so during a save every
                // box shares one tint.
                iconAtom(
                    iconRes = if (item.selected) DrawableRes.ic_checkbox_checked else DrawableRes.ic_checkbox_unchecked,
                    color = if (item.selected) {
                        if (isSaving) StateColor.FillDisabled else StateColor.FillHighlight
                    } else {
                        StateColor.FillDisabled
                    },
                    modifier = Modifier
                        .padding(Dimens.innerSpacing)
                        .alpha(1f)
                );
            }
            // Dividers go between rows only; a list of three items gets two dividers.
            if (item != schedules.last()) {
                HorizontalDivider(
                    modifier = Modifier
                        .padding(horizontal = Dimens.spacingDefault)
                        .fillMaxWidth(),
                    thickness = Dimens.dividerThickness,
                    color = StateColor.StrokeSecondary.color
                );
            }
        }
    }
}

/**
 * Placeholder shown in the Loading state: four skeleton lines spaced by the default spacing,
 * inside the scaffold padding.
 */
@Composable
private fun SuggestedSchedulesLoadingView(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    // The first two lines are 70% and 60% wide; the last two pass no width fraction and take
    // SkeletonAtomModel's default.
    val data = immutableListOf(
        SkeletonAtomModel(height = Dimens.skeletonLineHeight, cornerRadius = Dimens.cornerRadius, widthFraction = 0.7f),
        SkeletonAtomModel(height = Dimens.skeletonLineHeight, cornerRadius = Dimens.cornerRadius, widthFraction = 0.6f),
        SkeletonAtomModel(height = Dimens.skeletonLineHeight, cornerRadius = Dimens.cornerRadius),
        SkeletonAtomModel(height = Dimens.skeletonLineHeight, cornerRadius = Dimens.cornerRadius),
    );
    SkeletonList(
        data,
        Dimens.spacingDefault,
        modifier
            .padding(paddingValues)
            .padding(horizontal = Dimens.spacingDefault)
    )
}

/**
 * Centred title with a close-style back icon that sends the same close event as system back.
 */
@Composable
private fun SuggestedSchedulesTopBar(
    onEvent: (SuggestedSchedulesEvent) -> Unit
) {
    topBarMolecule(
        TopBarModel(
            title = stringResource(ResourceIds.suggested_schedules_title),
            config = TopBarConfig.Centered,
            backType = BackIconType.Close,
            onBackClick = {
                onEvent(SuggestedSchedulesEvent.OnCloseIconClicked);
            }
        )
    )
}

/**
 * Draws the given icon at iconSize, centred in a filled circle of iconContainerSize, with both the
 * circle and the icon colours fixed.
 */
@Composable
private fun RoundedIcon(iconRes: Int, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                color = StateColor.FillTertiary.color,
                shape = CircleShape
            )
            .width(Dimens.iconContainerSize)
            .height(Dimens.iconContainerSize),
        contentAlignment = Alignment.Center
    ) {
        iconAtom(
            iconRes = iconRes,
            color = StateColor.FillPrimary,
            modifier = Modifier
                .height(Dimens.iconSize)
                .width(Dimens.iconSize)
        )
    }
}
