/*
 * Shows a banner card whose look follows a BannerState collected from a Hilt-provided
 * TormeVikInfoCardViewModel, and sends user taps back to it as BannerEvents through handleAction.
 * The view model also emits one-off NavigationEffects, which are handled here: they navigate, run
 * PelteLix authentication and report its outcome as another BannerEvent, or show a snackbar.
 * Snackbars and authentication share one composition-bound coroutine scope and the caller's
 * SnackbarHostState. Content picks one private card composable per state, and each of them only
 * builds UI models and wires callbacks, holding no state of its own.
 */
package tormevik.banner

import app.tormevik.welcome2.navigateToWelcomeTormeVikBeta
import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.result.OperationResult
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastType
import app.badge.BadgeBrush
import app.ui.card.InfoMessageState
import app.ui.card.SectionCardModel
import app.ui.card.SectionCardMolecule
import app.ui.container.CardContainerAtom
import app.uikit.DrawableRes
import app.uikit.compose.tweenSpec
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.uikit.loader.LoaderAtom
import app.util.ComposeOnCreate
import app.util.ComposeOnResume
import app.util.consumeViewEvents
import app.util5.noOp
import dorbero.navigation.navigateToDorbeRo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import peltelix.PelteLixAuthenticator
import tormevik.R
import ui.cellmolecule.Accessory
import ui.cellmolecule.TrailingContent
import ui.promocard.PromoCardModel
import ui.promocard.PromoCardMolecule

/**
 * Public entry point; the view model is obtained with hiltViewModel() in TormeVikInfoCard.
 **/
@Composable
fun TormeVikInfoCardView(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // The view model is obtained in TormeVikInfoCard as a default parameter, so callers of
    // this function cannot pass their own.
    TormeVikInfoCard(navController, snackbarHostState, modifier)
}

/**
 * Wires the view model to the UI in three directions: lifecycle events in, state out to Content,
 * and one-off effects out to the handlers below.
 */
@Composable
private fun TormeVikInfoCard(
    navController: NavController,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    viewModel: TormeVikInfoCardViewModel = hiltViewModel(),
) {
    // OnCreate and OnResume reach the view model only through these wrappers, so any loading it
    // does in response starts from here.
    ComposeOnCreate {
        viewModel.handleAction(BannerEvent.OnCreate)
    }

    ComposeOnResume {
        viewModel.handleAction(BannerEvent.OnResume)
    }

    // With collectAsStateWithLifecycle, collection pauses while the lifecycle is below STARTED,
    // and each new state recomposes Content.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // remember keeps one authenticator across recompositions, built with the Context from the
    // first composition, so a flow started earlier and the next one use the same instance.
    val pelteLixAuthenticator = remember {
        PelteLixAuthenticator(context)
    }
    // Coroutines launched in this scope are cancelled when this composable leaves the composition,
    // so a pending authentication or snackbar is dropped with it.
    val coroutineScope = rememberCoroutineScope()
    // Each emitted effect is handled once here; error effects become snackbars, and the other
    // branches navigate or start work.
    consumeViewEvents(viewModel) { event ->
        when (event) {
            is NavigationEffect.ErrorEffect -> showErrorMessage(
                error = event,
                context = context,
                coroutineScope = coroutineScope,
                snackbarHostState = snackbarHostState
            )

            NavigationEffect.OpenWelcomeScreen -> navController.navigateToWelcomeTormeVikBeta()
            NavigationEffect.OpenPelteLixFlow -> {

                // authenticate is awaited in a coroutine so the event handler returns at once;
                // only Success and Failure are forwarded, and a result of any other kind sends no
                // event.
                coroutineScope.launch {
                    val result = pelteLixAuthenticator.authenticate()
                    if (result is OperationResult.Success) {
                        // The authentication value goes back to the view model, which decides the
                        // next state or effect; this composable does not inspect it.
                        viewModel.handleAction(BannerEvent.OnPelteLixAuthResult(result.value))
                    }
                    if (result is OperationResult.Failure) {
                        viewModel.handleAction(BannerEvent.OnPelteLixAuthFailure(result.error))
                    }
                }
            }

            is NavigationEffect.NavigateToDetail -> navController.navigateToDorbeRo()
            // The success message uses ToastType.Success, while error messages use
            // ToastType.Error.
            NavigationEffect.ShowEVLinkedSuccessMessage -> {
                // The message is read with the Context captured at composition, at the moment the
                // effect arrives.
                showStringResourceToast(coroutineScope, snackbarHostState, context)
            }
        }
    }

    Content(
        viewState,
        onBannerEvent = viewModel::handleAction,
        modifier
    )
}


/**
 * Resolves the linked-vehicle success text and hands it to showToast with the Success type.
 */
private fun showStringResourceToast(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    val message = context.getString(R.string.evlinked_snackbar_message)
    showToast(coroutineScope, snackbarHostState, message, ToastType.Success)
}

/**
 * Turns an error effect into a localized snackbar message with the Error type.
 */
private fun showErrorMessage(
    error: NavigationEffect.ErrorEffect,
    context: Context,
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState
) {

    // This when is used as a value and has no else branch, so it compiles only while every
    // ErrorEffect case is listed; a new error case needs its own string here.
    val resourceId = when (error) {

        NavigationEffect.ErrorEffect.AccessDenied -> R.string.tormevik_info_card_error_access_denied
        NavigationEffect.ErrorEffect.NoCompatibleEVsFound -> R.string.tormevik_info_card_error_no_compatible_evs_found
        NavigationEffect.ErrorEffect.InvalidSubscription -> R.string.tormevik_info_card_error_invalid_subscription
        NavigationEffect.ErrorEffect.VehicleNotSupported -> R.string.tormevik_info_card_error_vehicle_not_supported
        NavigationEffect.ErrorEffect.LoginCancelled -> R.string.tormevik_info_card_error_login_cancelled
        NavigationEffect.ErrorEffect.ConfigurationError -> R.string.tormevik_info_card_error_configuration_error
        NavigationEffect.ErrorEffect.UnknownError -> R.string.tormevik_info_card_error_unknown_error

    }

    val message = context.getString(resourceId)
    showErrorToast(coroutineScope, snackbarHostState, message)
}

/**
 * Fixes the toast type to Error, so callers pass only the message.
 */
private fun showErrorToast(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String
) {
    showToast(coroutineScope, snackbarHostState, message, ToastType.Error)
}

/**
 * The one place every snackbar goes through; all messages use SnackbarDuration.Short, and only the
 * text and ToastType vary.
 */
private fun showToast(
    coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    message: String,
    type: ToastType
) {
    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own coroutine
    // instead of blocking the caller; a second call waits for the one on screen.
    coroutineScope.launch {
        snackbarHostState.showSnackbar(
            ToastModel(
                message = message,
                duration = SnackbarDuration.Short,
                type = type
            )
        )
    }
}

/**
 * Chooses exactly one card per state; the caller's modifier goes to the EV-not-linked,
 * user-not-joined and EV-linked cards, while Loading and NoInternet use their default Modifier.
 */
@Composable
private fun Content(
    viewState: BannerState,
    onBannerEvent: (BannerEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // animateContentSize on the outer Box animates the height change when the state swaps cards,
    // for example from the loader to a loaded card.
    val animationSpec = tweenSpec<IntSize>()
    Box(
        Modifier.animateContentSize(animationSpec = animationSpec),
        contentAlignment = Alignment.TopStart
    ) {
        when (viewState) {
            // Hidden draws nothing, so the Box collapses to zero size and the animation shrinks it
            // away.
            BannerState.Hidden -> noOp()
            BannerState.Loading -> Loading()
            BannerState.Loaded.EVNotLinked -> EVNotLinkedView(onBannerEvent, modifier)
            BannerState.Loaded.UserNotJoined -> UserNotJoinedView(onBannerEvent, modifier)
            BannerState.Loaded.NoInternet -> NoInternet()
            is BannerState.Loaded.EVLinked -> EVLinked(viewState.uiModel, modifier, onBannerEvent)
        }
    }
}

/**
 * Shows a centered loader inside a full-width card container with the standard card padding.
 */
@Composable
private fun Loading(modifier: Modifier = Modifier) {
    CardContainerAtom(modifier = modifier
        .fillMaxWidth()
        .padding(Dimens.cardPadding), content = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            LoaderAtom()
        }
    })
}

/**
 * Builds a section card for a linked vehicle: the icon row shows the vehicle title, the trailing
 * badge shows the linked status with a chevron, and the body depends on hasInternet.
 */
@Composable
private fun EVLinked(
    uiModel: BannerState.Loaded.EVLinked.UiModel,
    modifier: Modifier = Modifier,
    onBannerEvent: (BannerEvent) -> Unit,
) {
    Box(
        modifier = modifier.padding(Dimens.cardPadding),
        contentAlignment = Alignment.TopStart,
        content = {
            val status =
                stringResource(id = R.string.tormevik_info_card_linked)
            val statusBackground = Accessory.Icon(
                iconRes = DrawableRes.ic_car,
                text = provideEVLinkedTitle(uiModel)
            )
            val trailingContent = TrailingContent.BadgeWithChevron(
                text = status,
                style = BadgeBrush.Gradient(
                    initialColor = StateColor.FillCharging.color,
                    finalColor = StateColor.FillHighlight.color
                ),
                textColor = StateColor.TextInverse
            )
            // Without internet only the static message is shown and the card is not clickable
            val infoMessage =
                if (uiModel.hasInternet) {
                    // With internet the card is tappable and sends OnCardClicked, shows the
                    // last-connection text as its description, and shows a body label with charge
                    // and range.
                    InfoMessageState.Default(
                        infoMessageDescription = provideEVLinedInfoDescription(uiModel),
                        onCardClicked = { onBannerEvent(BannerEvent.OnCardClicked) },
                        content = {
                            labelAtom(
                                text = provideEVLinkedDescription(uiModel),
                                style = LabelStyle.Body,
                                modifier = Modifier.padding(top = Dimens.labelTopPadding),
                                color = StateColor.TextPrimary
                            )
                        })
                } else {
                    // The Disabled state gets the static linked message and null for its second
                    // argument, and offers no click handler.
                    InfoMessageState.Disabled(
                        stringResource(R.string.tormevik_info_card_linked_message),
                        null
                    )
                }

            SectionCardMolecule(
                SectionCardModel(statusBackground, trailingContent, infoMessage)
            )
        })
}

/**
 * Shown for the NoInternet state; it takes no event callback, so nothing in this card can send a
 * BannerEvent, and its badge is a plain Badge without a chevron.
 */
@Composable
private fun NoInternet(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.padding(Dimens.cardPadding),
        contentAlignment = Alignment.TopStart,
        content = {
            SectionCardMolecule(
                SectionCardModel(
                    Accessory.Icon(
                        iconRes = DrawableRes.ic_car,
                        text = stringResource(R.string.tormevik_info_card_not_linked_title)
                    ),
                    TrailingContent.Badge(
                        text = stringResource(R.string.tormevik_info_card_linked),
                        style = BadgeBrush.Gradient(
                            initialColor = StateColor.FillCharging.color,
                            finalColor = StateColor.FillHighlight.color
                        ),
                        textColor = StateColor.TextInverse
                    ),
                    InfoMessageState.Disabled(
                        stringResource(R.string.tormevik_info_card_linked_message),
                        null
                    )
                )
            )
        })
}

/**
 * Invites the user to link a vehicle; tapping the card sends OnTryNowClicked, and the info message
 * has no description.
 */
@Composable
private fun EVNotLinkedView(
    onBannerEvent: (BannerEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(Dimens.cardPadding),
        contentAlignment = Alignment.TopStart,
        content = {
            SectionCardMolecule(
                SectionCardModel(
                    Accessory.Icon(
                        iconRes = DrawableRes.ic_car,
                        text = stringResource(R.string.tormevik_info_card_not_linked_title)
                    ),
                    TrailingContent.BadgeWithChevron(
                        text = stringResource(R.string.tormevik_info_card_not_linked_badge),
                        style = BadgeBrush.Gradient(
                            initialColor = StateColor.FillCharging.color,
                            finalColor = StateColor.FillHighlight.color
                        ),
                        textColor = StateColor.TextInverse
                    ),
                    InfoMessageState.Default(
                        infoMessageDescription = null,
                        onCardClicked = { onBannerEvent(BannerEvent.OnTryNowClicked) },
                        content = {
                            labelAtom(
                                text = stringResource(R.string.tormevik_info_card_not_linked_message),
                                style = LabelStyle.Body,
                                modifier = Modifier.padding(top = Dimens.labelTopPadding),
                                color = StateColor.TextPrimary
                            )
                        },
                    )
                )
            )
        })
}

/**
 * A promo card for users who have not joined; its button sends OnJoinButtonClicked and the close
 * icon sends OnCloseClicked, leaving the view model to decide what each does.
 */
@Composable
private fun UserNotJoinedView(
    onBannerEvent: (BannerEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(Dimens.cardPadding),
        contentAlignment = Alignment.TopStart,
        content = {
            PromoCardMolecule(
                model = PromoCardModel(
                    title = stringResource(id = R.string.tormevik_info_card_promocard_learn_more_title),
                    description = stringResource(id = R.string.tormevik_info_card_promocard_learn_more_description),
                    buttonText = stringResource(id = R.string.tormevik_info_card_promocard_learn_more_button),
                    buttonAction = { onBannerEvent(BannerEvent.OnJoinButtonClicked) },
                    variant = PromoCardModel.PromoCardVariant.Icon(
                        resId = DrawableRes.ic_promo,
                        tint = StateColor.FillCharging
                    ),
                    closeButton = PromoCardModel.CloseButton(
                        tint = StateColor.FillPrimaryMuted,
                        action = { onBannerEvent(BannerEvent.OnCloseClicked) }
                    ),
                    dismissible = true
                )
            )
        })
}

/**
 * Joins the description string, a space, the soc value, the soc suffix string, a separator
 * character with spaces, and the range formatted in km; for soc 80 the result reads description +
 * " 80" + suffix + " " + separator + " " + formatted range.
 */
@Composable
private fun provideEVLinkedDescription(uiModel: BannerState.Loaded.EVLinked.UiModel) =
    stringResource(id = R.string.tormevik_info_card_description) +
            " ${uiModel.soc}" + stringResource(id = R.string.tormevik_info_card_soc) + " " + "\u2e31 " +
            DistanceFormatter.formatDistanceInKm(uiModel.range)


/**
 * Joins year, make and model with single spaces, so year 2021, make "A" and model "B" give "2021 A
 * B".
 */
@Composable
private fun provideEVLinkedTitle(uiModel: BannerState.Loaded.EVLinked.UiModel) =
    "${uiModel.year} ${uiModel.make} ${uiModel.model}"


/**
 * Appends the last connection time, formatted by DateFormatter with the current Context, to the
 * message string after one space; it must be composable because it reads stringResource and
 * LocalContext.
 */
@Composable
private fun provideEVLinedInfoDescription(uiModel: BannerState.Loaded.EVLinked.UiModel) =
    stringResource(id = R.string.tormevik_info_card_message) +
            " ${DateFormatter.formatStartTime(LocalContext.current, uiModel.lastConnection)}"
