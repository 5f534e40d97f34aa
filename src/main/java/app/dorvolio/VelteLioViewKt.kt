/*
 * Draws a status card from the VelteLio state that VelteLioViewModel exposes, and routes user
 * input back to that view model as VelteLioAction values. The public VelteLioView collects the
 * state and sends start and visibility actions. It also adds the troubleshooting bottom sheets to
 * the NavController and turns each view event into a navigation or one of its callbacks. The
 * private VelteLioView puts the info and image side by side with a footer below, and the info and
 * footer parts switch on the VelteLio subtype to show content, skeletons or nothing. Footer
 * actions that need confirmation go to the caller instead of the view model while no action is
 * processing.
 */
package app.dorvolio

import app.util.ComposeOnStart
import app.util.consumeViewEvents
import almeto.AlmeToHandler
import app.veltelio.VelteLioFooterView
import app.dortatra.VelteLioOcppView
import uikit.organisms.alertdialog.AlertDialogOrganism as AlertDialog
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import evvatix.presentation.error_state_bottom_sheet.TroubleShootingErrorCode11View
import evvatix.presentation.error_state_bottom_sheet.TroubleShootingErrorCode12View
import evvatix.presentation.error_state_bottom_sheet.TroubleShootingErrorCode19And20View
import evvatix.presentation.error_state_bottom_sheet.TroubleShootingErrorCode2View
import evvatix.presentation.error_state_bottom_sheet.TroubleShootingErrorCode3View
import evvatix.presentation.error_state_bottom_sheet.TroubleShootingErrorCode9View
import com.privorio.R
import app.ui.skeleton.SkeletonMolecule as SkeletonColumn
import app.ui.textlink.TextLinkModel
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.ui.container.CardContainerAtom
import com.google.accompanist.navigation.material.bottomSheet
import app.navigation2.Route as VelteLioRoute
import app.theme.Spacing
import app.ui.extensions.annotatedStringResource
import app.uikit.loader.LoaderAtom
import skeleton.atom.SkeletonAtom
import skeleton.atom.SkeletonAtomModel
import skeleton.atom.buttonSkeletonModel
import skeleton.atom.textSkeletonModel
import app.uikit.compose.contentSizeAnimationSpec
import app.charger.actions.DorsaViaView
import app.util5.doNothing
import app.util5.immutableListOf

// Registers the troubleshooting bottom sheets on the navigation graph of the given controller.
private fun addTroubleShootingGraph(
    navController: NavController,
    onViewAction: (VelteLioAction) -> Unit,
) {
    // The troubleshooting route is passed as the start destination and the graph route is null.
    // The builder only collects the sheets until build() at the end.
    val graphBuilder = NavGraphBuilder(
        navController.navigatorProvider,
        VelteLioRoute.TroubleShooting.route,
        null,
    )
    // bottomSheet takes the bottom sheet navigator from the controller's navigator provider, so
    // the controller must have one registered before this runs.
    graphBuilder.bottomSheet(VelteLioRoute.TroubleShootingErrorCode2.route) {
        TroubleShootingErrorCode2View(
            { navController.popBackStack() },
            {
                // Popping first closes the sheet, so back from customer support does not reopen
                // it.
                navController.popBackStack()
                navController.navigate(VelteLioRoute.CustomerSupport.route)
            },
        )
    }
    graphBuilder.bottomSheet(VelteLioRoute.TroubleShootingErrorCode3.route) {
        TroubleShootingErrorCode3View(
            { navController.popBackStack() },
            {
                // The sheet is closed before the reboot action is sent, so it does not stay over
                // any dialog that follows. VEHICLE_UNPLUGGED is one of the two types RebootDialog
                // maps to a description.
                navController.popBackStack()
                onViewAction(VelteLioAction.OnRebootClicked(RebootDialogType.VEHICLE_UNPLUGGED))
            },
        )
    }
    graphBuilder.bottomSheet(VelteLioRoute.TroubleShootingErrorCode9.route) {
        // This sheet is given only the dismiss callback and has no second action.
        TroubleShootingErrorCode9View(
            { navController.popBackStack() },
        )
    }
    graphBuilder.bottomSheet(VelteLioRoute.TroubleShootingErrorCode11.route) {
        TroubleShootingErrorCode11View(
            { navController.popBackStack() },
            {
                navController.popBackStack()
                navController.navigate(VelteLioRoute.CustomerSupport.route)
            },
        )
    }
    graphBuilder.bottomSheet(VelteLioRoute.TroubleShootingErrorCode12.route) {
        TroubleShootingErrorCode12View(
            { navController.popBackStack() },
            {
                navController.popBackStack()
                navController.navigate(VelteLioRoute.CustomerSupport.route)
            },
        )
    }
    graphBuilder.bottomSheet(VelteLioRoute.TroubleShootingErrorCode19And20.route) {
        TroubleShootingErrorCode19And20View(
            { navController.popBackStack() },
            {
                navController.popBackStack()
                navController.navigate(VelteLioRoute.CustomerSupport.route)
            },
        )
    }
    // NavGraph.addAll moves every destination built above into the controller's current graph, so
    // the routes can be navigated to directly.
    navController.graph.addAll(graphBuilder.build())
}

/**
 * This only checks for the OCPP model; VelteLioFooterView uses it to choose between the OCPP view
 * and the action area.
 */
private fun VelteLio.Connected.hasOcppModel(): Boolean = velteLioOcppUiModel != null

/**
 * Draws the bottom part of the card. A Connected status shows either the OCPP view or the animated
 * actions. An Error status shows the reboot dialog and the troubleshooting block. Other statuses
 * draw nothing.
 */
@Composable
private fun VelteLioFooterView(
    status: VelteLio,
    isAnyActionProcessing: Boolean,
    onActionNeedsConfirmation: (VelteLioAction) -> Unit,
    onEvent: (VelteLioAction) -> Unit,
) {
    when (status) {
        is VelteLio.Connected -> {
            if (status.hasOcppModel()) {
                // hasOcppModel has already ruled out null, and the elvis gives a non-null value
                // for the call below.
                val statusOcpp = status.velteLioOcppUiModel ?: return
                Spacer(Modifier.height(Spacing.spacing_12))
                VelteLioOcppView(
                    statusOcpp,
                    Modifier.fillMaxWidth(),
                )
            } else {
                // The fade runs each time dorsaVia changes, including to or from null. While
                // dorsaVia is null, nothing is drawn inside the animation.
                AnimatedContent(
                    targetState = status.dorsaVia,
                    transitionSpec = {
                        ContentTransform(fadeIn(tween(500)), fadeOut(tween(500)))
                    },
                    label = "TrailingActionAnimation",
                ) { actionsModel ->
                    if (actionsModel != null) {
                        Spacer(Modifier.height(Spacing.spacing_12))
                        // Actions that need confirmation go to the confirmation handler unless an action is running
                        DorsaViaView(
                            actionsModel,
                            { action ->
                                if (!isAnyActionProcessing && action.needsConfirmation) {
                                    // For example, with isAnyActionProcessing false and
                                    // needsConfirmation true, the action goes to the caller. If
                                    // any action is processing, the same action goes straight to
                                    // onEvent.
                                    onActionNeedsConfirmation(action)
                                } else {
                                    onEvent(action)
                                }
                            },
                            { action ->
                                if (!isAnyActionProcessing && action.needsConfirmation) {
                                    // This second callback uses the same routing as the first, so
                                    // both paths of DorsaViaView obey the same confirmation rule.
                                    onActionNeedsConfirmation(action)
                                } else {
                                    onEvent(action)
                                }
                            },
                        )
                    }
                }
            }
        }

        is VelteLio.Error -> {
            Spacer(Modifier.height(Spacing.spacing_12))
            // The dialog is composed only while its state is Displayed, so hiding it removes it
            // from the tree.
            when (status.rebootDialogState) {
                is VelteLioVisibility.Displayed -> RebootDialog(status.rebootDialogState, onEvent)
                VelteLioVisibility.Hidden -> doNothing()
            }
            // The troubleshooting block is optional; without a model, the Error footer shows only
            // the spacer and maybe the dialog.
            status.troubleshooting?.let { model ->
                TroubleShootingErrorView(
                    model = model,
                    onEvent = onEvent,
                )
            }
        }

        else -> {}
    }
}

/**
 * Shows the status text, then the optional waiting loader and the optional more-info link, stacked
 * in a column.
 */
@Composable
private fun VelteLioInfoContentView(
    info: VelteLioInfoUiModel,
    modifier: Modifier = Modifier,
    onEvent: (VelteLioAction) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // The whole info model is the crossfade key, so any change to it fades over 500 ms. The
        // text itself comes from the content held by VelteLioComposableSingletons.
        Crossfade(
            targetState = info,
            animationSpec = tween(500),
            label = "StatusInfoTextAnimation",
            content = VelteLioComposableSingletons.statusViewContent,
        )

        Column {
            if (info.showWaitingDots) {
                LoaderAtom(
                    modifier = Modifier.padding(
                        start = Spacing.spacing_4,
                        top = Spacing.spacing_4,
                        bottom = Spacing.spacing_8,
                    ),
                )
            }

            if (info.moreInfoButtonModel != null) {
                // The link shows the model's string resource, and a tap sends the model's own
                // viewAction to onEvent.
                TextLinkMolecule(
                    TextLinkModel.TextLinkStandAloneModel(
                        stringResource(info.moreInfoButtonModel.text),
                        { onEvent(info.moreInfoButtonModel.viewAction) },
                        TextLinkSize.Regular,
                        true,
                    ),
                    Modifier
                        .padding(start = Spacing.spacing_16, end = Spacing.spacing_16)
                        .testTag("btnStatusMoreInfo"),
                )
            }
        }
    }
}

/**
 * Skeleton for the LoadingTransition status: two text bars and a button placeholder.
 */
@Composable
private fun VelteLioInfoLoadingTransitionView(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = Spacing.spacing_16)
            .padding(top = Spacing.spacing_12),
    ) {
        // The bar fills the width up to 183 dp. On a 300 dp column it is 183 dp wide, and on a 150
        // dp column it is 150 dp.
        SkeletonAtom(
            textSkeletonModel(),
            Modifier
                .padding(top = Spacing.spacing_8)
                .widthIn(max = 183.dp)
                .fillMaxWidth(),
        )
        // widthIn comes before padding here, so the 110 dp cap includes the top and bottom
        // padding.
        SkeletonAtom(
            textSkeletonModel(),
            Modifier
                .widthIn(max = 110.dp)
                .fillMaxWidth()
                .padding(top = Spacing.spacing_4, bottom = Spacing.spacing_24),
        )
        Spacer(Modifier.height(Spacing.spacing_12))
        // The button placeholder has a fixed 118 dp width, unlike the width-capped text bars.
        SkeletonAtom(
            buttonSkeletonModel(),
            Modifier.width(118.dp),
        )
    }
}

/**
 * Skeleton for the Idle status: two rounded bars at 60% and 20% of the width, 12 spacing apart.
 */
@Composable
private fun VelteLioInfoLoadingView(
    modifier: Modifier = Modifier,
) {
    SkeletonColumn(
        immutableListOf(
            SkeletonAtomModel(height = Spacing.spacing_20, cornerRadius = Spacing.spacing_20, widthFraction = 0.6f),
            SkeletonAtomModel(height = Spacing.spacing_20, cornerRadius = Spacing.spacing_20, widthFraction = 0.2f),
        ),
        Spacing.spacing_12,
        modifier.padding(horizontal = Spacing.spacing_16, vertical = Spacing.spacing_12),
    )
}

/**
 * Chooses the info area by status. Error and Connected show real content, and Idle and
 * LoadingTransition show their skeletons.
 */
@Composable
private fun VelteLioInfoView(
    status: VelteLio,
    modifier: Modifier = Modifier,
    onEvent: (VelteLioAction) -> Unit,
) {
    val isConnectedStatus = status is VelteLio.Connected
    // In the branch that uses this modifier, Connected gets a bottom padding of spacing_12 and
    // Error gets the modifier unchanged.
    val infoModifier =
        if (!isConnectedStatus && status !is VelteLio.LoadingTransition) modifier
        else modifier.padding(bottom = Spacing.spacing_12)

    when (status) {
        is VelteLio.Error, is VelteLio.Connected -> {
            // If the status carries no info model, nothing is drawn for the info area.
            val info = status.velteLioInfo ?: return
            VelteLioInfoContentView(
                info = info,
                modifier = infoModifier,
                onEvent = onEvent,
            )
        }

        VelteLio.Idle -> VelteLioInfoLoadingView()

        is VelteLio.LoadingTransition -> VelteLioInfoLoadingTransitionView()
    }
}

/**
 * Draws the status image at the end of the top row, or nothing when the status has no image.
 */
@Composable
private fun VelteLioImageView(
    status: VelteLio,
    modifier: Modifier = Modifier,
) {
    val image = status.velteLioImage ?: return

    Row(
        modifier = modifier.wrapContentWidth(),
    ) {
        // The full package name selects the image composable instead of this private function,
        // which has the same name.
        app.charger.image.VelteLioImageView(
            image,
            Modifier
                .wrapContentSize()
                .padding(
                    top = Spacing.spacing_12,
                    end = Spacing.spacing_4,
                )
                .testTag("imgStatusCharger"),
        )
    }
}

/**
 * Public entry point. It ties the view model to navigation and to the failure and info callbacks
 * supplied by the caller, then draws the card. isAnyActionProcessing comes from the caller, not
 * from the view model.
 */
@Composable
fun VelteLioView(
    navController: NavController,
    onStartChargingFailure: () -> Unit,
    onStartDischargingFailure: () -> Unit,
    onStopChargingFailure: () -> Unit,
    onShowRestartChargerFailure: () -> Unit,
    onSkipRegulationDelayFailure: () -> Unit,
    onShowRecoverAutomationsFailure: () -> Unit,
    onShowDelayRegulationsInfo: () -> Unit,
    onActionNeedsConfirmation: (VelteLioAction) -> Unit,
    onShowEvmeRoInfo: () -> Unit,
    onResumePrineNixFailure: () -> Unit,
    onPinCopied: () -> Unit,
    isAnyActionProcessing: Boolean,
    modifier: Modifier = Modifier,
    viewModel: VelteLioViewModel = hiltViewModel(),
) {
    // State is collected with the lifecycle, so changes stop reaching the card while the lifecycle
    // is below started.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // The constant key runs this once each time VelteLioView enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        addTroubleShootingGraph(navController, viewModel::handleAction)
    }

    // The block given to ComposeOnStart sends OnStart to the view model.
    ComposeOnStart {
        viewModel.handleAction(VelteLioAction.OnStart)
    }

    // Visibility is turned into a pair of actions: OnVisible when true and OnGone when false.
    AlmeToHandler { isVisible ->
        if (isVisible) {
            viewModel.handleAction(VelteLioAction.OnVisible)
        } else {
            viewModel.handleAction(VelteLioAction.OnGone)
        }
    }

    // Each event is either a navigation on navController or a call to one of the caller's
    // callbacks. Any event not listed here is ignored.
    viewModel.consumeViewEvents { event ->
        when (event) {
            // The status events and the navigation events of the same request open the same route.
            VelteLioEvent.GoToCustomerSupport,
            VelteLioNavigationEvent.GoToCustomerSupport -> {
                navController.navigate(VelteLioRoute.CustomerSupport.route)
            }

            VelteLioEvent.GoToOldCustomerSupport,
            VelteLioNavigationEvent.GoToOldCustomerSupport -> {
                navController.navigate(VelteLioRoute.OldCustomerSupport.route)
            }

            VelteLioEvent.GoToVellaRexSettings -> navController.navigate(VelteLioRoute.VellaRex.route)
            VelteLioEvent.OpenChargingSchedule -> navController.navigate(VelteLioRoute.ScheduleList.route)

            VelteLioEvent.ShowStartChargingFailure -> onStartChargingFailure()
            VelteLioEvent.ShowStartDischargingFailure -> onStartDischargingFailure()
            VelteLioEvent.ShowStopFailure -> onStopChargingFailure()
            // This one is a navigation event, but it goes to a callback instead of a route.
            VelteLioNavigationEvent.ShowRestartError -> onShowRestartChargerFailure()
            VelteLioEvent.SkipRegulationDelayFailure -> onSkipRegulationDelayFailure()
            VelteLioEvent.ShowRecoverAutomationsFailure -> onShowRecoverAutomationsFailure()
            VelteLioEvent.ShowRegulationsInfo -> onShowDelayRegulationsInfo()
            VelteLioEvent.ShowEvmeRoInfo -> onShowEvmeRoInfo()
            VelteLioEvent.ShowResumeBackupPoweringFailure -> onResumePrineNixFailure()

            // Each troubleshooting event opens the bottom sheet that addTroubleShootingGraph
            // registered under the same route.
            VelteLioEvent.ShowRalroFenTroubleshootingCode2 -> {
                navController.navigate(VelteLioRoute.TroubleShootingErrorCode2.route)
            }

            VelteLioEvent.ShowRalroFenTroubleshootingCode3 -> {
                navController.navigate(VelteLioRoute.TroubleShootingErrorCode3.route)
            }

            VelteLioEvent.ShowRalroFenTroubleshootingCode9 -> {
                navController.navigate(VelteLioRoute.TroubleShootingErrorCode9.route)
            }

            VelteLioEvent.ShowRalroFenTroubleshootingCode11 -> {
                navController.navigate(VelteLioRoute.TroubleShootingErrorCode11.route)
            }

            VelteLioEvent.ShowRalroFenTroubleshootingCode12 -> {
                navController.navigate(VelteLioRoute.TroubleShootingErrorCode12.route)
            }

            VelteLioEvent.ShowRalroFenTroubleshootingCode19And20 -> {
                navController.navigate(VelteLioRoute.TroubleShootingErrorCode19And20.route)
            }

            VelteLioNavigationEvent.ShowPinCopiedToast -> onPinCopied()

            // No destination in this graph shows these.
            else -> Unit
        }
    }

    // The view model's handleAction becomes the action sink for the whole card.
    VelteLioView(
        status = viewState,
        isAnyActionProcessing = isAnyActionProcessing,
        onViewAction = viewModel::handleAction,
        onActionNeedsConfirmation = onActionNeedsConfirmation,
        modifier = modifier,
    )
}

/**
 * Lays out the card: a top row with info and image, and a footer pushed to the bottom.
 */
@Composable
private fun VelteLioView(
    status: VelteLio,
    isAnyActionProcessing: Boolean,
    onViewAction: (VelteLioAction) -> Unit,
    onActionNeedsConfirmation: (VelteLioAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    CardContainerAtom(modifier) {
        // With SpaceBetween and a minimum height of 244 dp, a short info area still leaves the
        // footer at the bottom of the card.
        Column(
            modifier = Modifier
                .animateContentSize(contentSizeAnimationSpec())
                .defaultMinSize(minHeight = 244.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            Row(
                modifier = Modifier
                    .animateContentSize(contentSizeAnimationSpec())
                    .fillMaxWidth(),
            ) {
                // Weight 1f gives the info area all width left after the image takes its own size.
                Row(
                    modifier = Modifier.weight(1f),
                ) {
                    VelteLioInfoView(
                        status = status,
                        onEvent = onViewAction,
                    )
                }
                VelteLioImageView(
                    status = status,
                )
            }

            // This must agree with VelteLioFooterView. A Connected status with neither model
            // renders nothing there, so no footer is shown. Error always shows one, even if only
            // its spacer is visible. Adding a VelteLio subtype makes this when fail to
            // compile until it is handled here.
            val shouldShowFooter = when (status) {
                is VelteLio.Connected -> status.velteLioOcppUiModel != null || status.dorsaVia != null
                is VelteLio.Error -> true
                VelteLio.Idle, is VelteLio.LoadingTransition -> false
            }
            // The footer fades in and out as shouldShowFooter changes, and the card size change is
            // animated by animateContentSize.
            AnimatedVisibility(
                visible = shouldShowFooter,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                VelteLioFooterView(
                    status = status,
                    isAnyActionProcessing = isAnyActionProcessing,
                    onActionNeedsConfirmation = onActionNeedsConfirmation,
                    onEvent = onViewAction,
                )
            }
        }
    }
}

/**
 * Shows the reboot confirmation dialog. It has the same title for both types, and the type only
 * chooses the description.
 */
@Composable
private fun RebootDialog(
    viewState: VelteLioVisibility.Displayed,
    onEvent: (VelteLioAction) -> Unit,
) {
    // For example, VEHICLE_UNPLUGGED gives the vehicle-unplugged description, and DEFAULT gives
    // the general one.
    val (title, subtitle) = when (viewState.type) {
        RebootDialogType.VEHICLE_UNPLUGGED -> Pair(R.string.rebooting_dialog_title, R.string.rebooting_dialog_vehicle_unplugged_button)
        RebootDialogType.DEFAULT -> Pair(R.string.rebooting_dialog_title, R.string.rebooting_dialog_description_button)
    }
    // isRebooting puts the dialog into its loading state. The buttons send the confirmed or
    // dismissed action.
    AlertDialog(
        model = AlertDialogModel(
            title = stringResource(title),
            description = stringResource(subtitle),
            style = AlertDialogStyle.REGULAR,
            isLoading = viewState.isRebooting,
            primaryButtonModel = AlertDialogButtonModel(
                text = stringResource(R.string.rebooting_dialog_confirm_button),
                action = { onEvent(VelteLioAction.OnRebootConfirmationDialogConfirmed) },
            ),
            secondaryButtonModel = AlertDialogButtonModel(
                text = stringResource(R.string.rebooting_dialog_cancel_button),
                action = { onEvent(VelteLioAction.OnRebootConfirmationDialogDismissed) },
            ),
        ),
    )
}

/**
 * Maps the troubleshooting model onto the footer composable, resolving the description and wiring
 * the buttons to onEvent.
 */
@Composable
private fun TroubleShootingErrorView(
    model: VelteLioErrorUiModel,
    onEvent: (VelteLioAction) -> Unit,
) {
    // The description is resolved with its format arguments only when it exists; otherwise the
    // footer gets null.
    val description = if (model.description == null) {
        null
    } else {
        annotatedStringResource(model.description, model.descriptionFormatArgs.toTypedArray())
    }
    // The named arguments match the imported footer composable, not the private one of the same
    // name in this file.
    VelteLioFooterView(
        alertDetails = description,
        primaryButtonText = model.primaryButton?.title,
        secondaryButtonText = model.secondaryButton?.title,
        enabled = model.primaryButton?.enabled ?: true,
        onPrimaryClick = { model.primaryButton?.action?.let { onEvent(it) } },
        onSecondaryClick = { model.secondaryButton?.let { onEvent(it.action) } },
    )
}

/**
 * Adds the receiver as an observer of the lifecycle for as long as this call is in composition.
 */
@Composable
fun <LO : LifecycleObserver> LO.observeLifecycle(lifecycle: Lifecycle) {
    // The effect is keyed on the lifecycle only. A new lifecycle removes the observer from the old
    // one and adds it to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(this@observeLifecycle)
        // Leaving composition removes the observer, so it does not outlive the composable.
        onDispose {
            lifecycle.removeObserver(this@observeLifecycle)
        }
    }
}
