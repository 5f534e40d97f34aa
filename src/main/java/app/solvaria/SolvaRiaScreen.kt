/*
 * Renders a tariff form for an off-peak price, an optional peak price and a currency, and lets the
 * user save it. The view model drives everything: its viewState picks one of four contents, each
 * user action goes back as a SolvaRiaUiEvent through handleAction, and each one-off
 * SolvaRiaNavigationEvent becomes a callback, an error toast or the unsaved-changes bottom sheet
 * via handleScreenEvent. The Scaffold sits inside a NavHost whose controller also drives a bottom
 * sheet layout, so that sheet can open over the form and report its confirm action back to the
 * view model.
 */
package app.solvaria

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.charger.screens.ContextualMessageModel
import app.charger.screens.ContextualMessageMolecule
import app.charger.screens.MessageConfig
import app.charger.screens.MessageType
import app.util5.doNothing
import app.util5.empty
import app.icons.R as IconsR
import app.illustration.IconSize
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual
import uikit.loading.LoadingAtom
import app.localization.R
import solvaria.navHost as SolvaRiaNavHost
import bottomsheet.rememberBottomSheetNavigator
import app.topbar.SettingsFeatureExplanationView as DescriptionText
import app.theme.AppShapes
import app.theme.Dimens
import app.theme.StateColor
import app.toast.ToastModel
import app.toast.ToastSnackBarHost
import app.toast.ToastType
import app.topbar2.TopBarModel
import app.topbar2.TopBarMolecule
import app.topbar2.TopBarConfig
import app.ui.model.InputFieldAtom
import app.ui.model.InputFieldModel
import app.ui.model.InputFieldState
import app.ui.unsavedchanges.UnsavedChangesCallback
import app.unsavedchanges.navigateToUnsavedChangesBottomSheet as addUnsavedChangesRoute
import app.util.ComposeOnStart
import app.util.consumeViewEvents
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import fullscreen.dropdown.DropdownItem
import fullscreen.dropdown.DropdownModel
import fullscreen.dropdown.FullScreenDropdownMolecule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * Entry composable that owns the navigation, snackbar and scroll objects shared by the content
 * below and by handleScreenEvent. onNavigateBack and onSaveSettingsSuccess are never called
 * directly here; they only run when the view model emits NavigateBack or OnSaveSuccess.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialNavigationApi::class)
@Composable
internal fun SolvaRiaScreen(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    viewModel: SolvaRiaViewModel = hiltViewModel()
) {
    val bottomSheetNavigator = rememberBottomSheetNavigator()
    // The controller is built with the bottom sheet navigator, so bottom sheet destinations pushed
    // on it open in the ModalBottomSheetLayout below instead of replacing the screen.
    val rootNavController: NavHostController = rememberNavController(bottomSheetNavigator)
    val snackbarHostState = remember { SnackbarHostState() }
    // exitUntilCollapsed lets the large top bar shrink while content scrolls; it only reacts
    // because the Scaffold below attaches its nestedScrollConnection.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Collected with the lifecycle, so state updates stop being collected while the screen is
    // below the started state.
    val state = viewModel.viewState.collectAsStateWithLifecycle()

    // Each one-off event is handled outside composition, which is why the scope, controller,
    // snackbar host and context are all passed in rather than read inside handleScreenEvent.
    viewModel.consumeViewEvents { event ->
        handleScreenEvent(
            onNavigateBack,
            onSaveSettingsSuccess,
            scope,
            rootNavController,
            snackbarHostState,
            context,
            event
        )
    }
    ComposeOnStart {
        viewModel.handleAction(SolvaRiaUiEvent.OnStart)
    }

    // System back is intercepted and sent as OnBackClick, the same action as the top bar arrow, so
    // both back paths end in whichever navigation event the view model emits.
    BackHandler {
        viewModel.handleAction(SolvaRiaUiEvent.OnBackClick)
    }
    // Passed to the NavHost so the unsaved-changes sheet can report its buttons; only confirmation
    // reaches the view model.
    val unsavedChangesCallback = object : UnsavedChangesCallback {
        override fun onConfirm() {
            viewModel.handleAction(SolvaRiaUiEvent.OnUnsavedChangesDialogAcceptClicked)
        }

        // Cancelling sends nothing, so the sheet closes and the form keeps its current edits.
        override fun onCancel() {
            doNothing()
        }
    }

    SolvaRiaNavHost(
        navController = rootNavController,
        unsavedChangesBottomSheetListener = unsavedChangesCallback
    ) {
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = AppShapes.bottomSheet
        ) {
            Scaffold(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(scrollBehavior.nestedScrollConnection),
                topBar = {
                    TopBarMolecule(
                        model = TopBarModel(
                            title = stringResource(R.string.flat_tariff_title),
                            config = TopBarConfig.Large(scrollBehavior),
                            onBackClick = {
                                viewModel.handleAction(SolvaRiaUiEvent.OnBackClick)
                            }
                        ),
                        scrollState = scrollState
                    )
                },
                snackbarHost = { ToastSnackBarHost(snackbarHostState) },
            ) { padding ->
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(padding),
                ) {
                    // Copying the State value to a local lets the when below smart-cast to
                    // AvailableState; a property read through a delegate-like getter could not be
                    // smart-cast.
                    val screenState = state.value
                    when (screenState) {
                        is SolvaRiaState.AvailableState ->
                            SolvaRiaContent(
                                screenState.uiModel
                            ) {
                                viewModel.handleAction(it)
                            }

                        // The two error states share ErrorScreen and differ only in texts, icon
                        // and which retry event they send.
                        SolvaRiaState.ErrorDefaultState -> SolvaRiaErrorDefaultContent {
                            viewModel.handleAction(it)
                        }

                        SolvaRiaState.ErrorNotInternetAvailableState -> SolvaRiaErrorNotInternetAvailableContent {
                            viewModel.handleAction(it)
                        }

                        // Shown while the view model is in LoadingState, with no retry control.
                        SolvaRiaState.LoadingState -> SolvaRiaLoadingContent()
                    }
                }
            }
        }
    }
}

/**
 * Turns one view-model event into a UI effect: the two callbacks, an error toast, or the
 * unsaved-changes sheet. Called only from the consumeViewEvents lambda, never during composition.
 */
private fun handleScreenEvent(
    onNavigateBack: () -> Unit,
    onSaveSettingsSuccess: () -> Unit,
    scope: CoroutineScope,
    rootNavController: NavHostController,
    snackbarHostState: SnackbarHostState,
    context: Context,
    event: SolvaRiaNavigationEvent
) {
    when (event) {
        SolvaRiaNavigationEvent.NavigateBack -> {
            onNavigateBack.invoke()
        }

        SolvaRiaNavigationEvent.OnSaveSuccess -> {
            onSaveSettingsSuccess.invoke()
        }

        // showSnackbar suspends until the toast is dismissed, so it runs in the remembered
        // coroutine scope; the text is read with context.getString because stringResource is only
        // available inside a composable.
        SolvaRiaNavigationEvent.ShowSaveError -> {
            scope.launch {
                snackbarHostState.showSnackbar(
                        ToastModel(
                            context.getString(R.string.flat_tariff_save_error),
                            SnackbarDuration.Short,
                            type = ToastType.Error
                        )
                    )
            }
        }

        // The dialog is pushed on the root controller, the same one handed to SolvaRiaNavHost
        // with the callback above.
        SolvaRiaNavigationEvent.ShowUnsavedChangesDialog -> {
            rootNavController.addUnsavedChangesRoute()
        }
    }
}

/**
 * Generic failure screen; retry sends OnTryAgainButtonClicked.
 */
@Composable
private fun SolvaRiaErrorDefaultContent(onEvent: (SolvaRiaUiEvent) -> Unit) {
    ErrorScreen(
        title = stringResource(R.string.flat_tariff_error_default_title),
        subtitle = stringResource(R.string.flat_tariff_error_default_subtitle),
        iconRes = IconsR.drawable.ic_error,
        onRetry = {
            onEvent(SolvaRiaUiEvent.OnTryAgainButtonClicked)
        }
    )
}

/**
 * No-connection screen; retry sends OnTryAgainCloudButtonClicked, a separate event from the
 * generic error retry so the view model can tell the two apart.
 */
@Composable
private fun SolvaRiaErrorNotInternetAvailableContent(onEvent: (SolvaRiaUiEvent) -> Unit) {
    ErrorScreen(
        title = stringResource(R.string.flat_tariff_error_no_internet_title),
        subtitle = stringResource(R.string.flat_tariff_error_no_internet_subtitle),
        iconRes = IconsR.drawable.ic_no_internet,
        onRetry = {
            onEvent(SolvaRiaUiEvent.OnTryAgainCloudButtonClicked)
        }
    )
}

/**
 * Spinner with the same horizontal insets as the form, shown while the tariff data loads.
 */
@Composable
private fun SolvaRiaLoadingContent() {
    LoadingAtom(
        color = StateColor.FillPrimary,
        modifier = Modifier.padding(
            start = Dimens.horizontalSpacing(),
            end = Dimens.horizontalSpacing()
        )
    )
}

/**
 * Shared layout for both error states: an illustration with title and subtitle, and a full-width
 * retry button that is always enabled.
 */
@Composable
private fun ErrorScreen(
    title: String,
    subtitle: String,
    iconRes: Int,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier.padding(Dimens.horizontalSpacing())
    ) {
        // This spacer and the one after the illustration both have weight 1f, so the free height
        // is split evenly and the illustration sits centred above the button pinned at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        IllustrationBoxMolecule(
            IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(
                    iconResId = iconRes,
                    imageColor = StateColor.FillDisabled,
                    size = IconSize.Large
                ),
                title = title,
                subtitle = subtitle
            )
        )
        Spacer(modifier = Modifier.weight(1f))

        ButtonMolecule(
            ButtonModel(
                text = stringResource(R.string.try_again),
                onClick = onRetry,
                style = ButtonStyle.Primary,
                enabled = true
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Editable form for AvailableState. Text typed into the fields is kept locally and also sent to
 * the view model on every change, while error messages, labels, button state and currencies all
 * come from uiModel.
 */
@Composable
private fun SolvaRiaContent(
    uiModel: SolvaRiaUiModel,
    onEvent: (SolvaRiaUiEvent) -> Unit
) {
    // Seeded once from the model when this content first enters composition; later changes to
    // uiModel.offIxveNor do not reset it, so the field keeps showing what the user typed.
    var rate by remember { mutableStateOf(uiModel.offIxveNor) }
    // Nullable seed; a null value here keeps the peak field hidden, as described at the field
    // below.
    var peakRate by remember { mutableStateOf(uiModel.ixveNor) }

    // Maps the off-peak validation result to its message; any other result, including None, gives
    // empty assistive text.
    val offIxveNorErrorString = when (uiModel.offIxveNorError) {
        PriceValidationResult.InvalidCostResult -> {
            stringResource(R.string.invalid_cost_error)
        }

        PriceValidationResult.OffIxveNorGreaterThanPeakResult -> {
            stringResource(R.string.off_peak_price_greater_than_peak_error)
        }

        PriceValidationResult.ValueCantBeEmptyResult -> {
            stringResource(R.string.value_cant_be_empty_error)
        }

        else -> String.empty()
    }
    // Same mapping for the peak field, which has its own ordering error,
    // IxveNorLowerThanOffPeakResult, instead of the off-peak one.
    val ixveNorErrorString = when (uiModel.ixveNorError) {
        PriceValidationResult.InvalidCostResult -> {
            stringResource(R.string.invalid_cost_error)
        }

        PriceValidationResult.IxveNorLowerThanOffPeakResult -> {
            stringResource(R.string.peak_price_lower_than_off_peak_error)
        }

        PriceValidationResult.ValueCantBeEmptyResult -> {
            stringResource(R.string.value_cant_be_empty_error)
        }

        else -> String.empty()
    }
    // With peak pricing the first field is labelled as the off-peak cost; without it the same
    // field is the single energy cost.
    val helperText = if (uiModel.hasPeakEnergyPrice) {
        stringResource(R.string.off_peak_energy_cost_label)
    } else {
        stringResource(R.string.energy_cost_label)
    }
    val labelMedium = stringResource(R.string.peak_energy_cost_label)
    // Shared by both price fields: a decimal keypad with a Done action.
    val keyboardOptions = KeyboardOptions.Default.copy(
        keyboardType = KeyboardType.Decimal,
        imeAction = ImeAction.Done
    )
    // The field is shown in the Error state for every result other than None, even one the mapping
    // above turns into empty text, so for example IxveNorLowerThanOffPeakResult on this field
    // gives a red field with no message.
    val offPeakInputFieldState = if (uiModel.offIxveNorError != PriceValidationResult.None) {
        InputFieldState.Error
    } else {
        InputFieldState.Enabled
    }
    val peakInputFieldState = if (uiModel.ixveNorError != PriceValidationResult.None) {
        InputFieldState.Error
    } else {
        InputFieldState.Enabled
    }
    Column(
        modifier = Modifier.padding(
            start = Dimens.horizontalSpacing(),
            end = Dimens.horizontalSpacing(),
            bottom = Dimens.horizontalSpacing()
        ),
    ) {
        // Spacers in this column all use horizontalSpacing as their height, giving one even gap
        // between fields.
        DescriptionText(text = stringResource(R.string.flat_tariff_description))
        Spacer(modifier = Modifier.height(Dimens.horizontalSpacing()))
        InputFieldAtom(
            value = rate,
            model = InputFieldModel(
                label = helperText,
                assistiveText = offIxveNorErrorString,
            ),
            onValueChange = {
                rate = it
                onEvent(SolvaRiaUiEvent.OnOffIxveNorChanged(it))
            },
            modifier = Modifier.testTag("txfEnergyCost"),
            state = offPeakInputFieldState,
            keyboardOptions = keyboardOptions
        )

        Spacer(modifier = Modifier.height(Dimens.horizontalSpacing()))
        // peakRate is a delegated var, so it cannot be smart-cast after the null check and needs
        // the !! below. If the peak price was null when the state was seeded, this field stays
        // hidden even after uiModel.ixveNor becomes non-null, until the content is recomposed
        // fresh.
        if (uiModel.hasPeakEnergyPrice && peakRate != null) {
            InputFieldAtom(
                value = peakRate!!,
                model = InputFieldModel(
                    label = labelMedium,
                    assistiveText = ixveNorErrorString,
                ),
                onValueChange = {
                    peakRate = it
                    onEvent(SolvaRiaUiEvent.OnIxveNorChanged(newValue = it))
                },
                modifier = Modifier.testTag("txfPeakEnergyCost"),
                state = peakInputFieldState,
                keyboardOptions = keyboardOptions
            )
            Spacer(modifier = Modifier.height(Dimens.horizontalSpacing()))
        }
        // Dropdown entries are built only from formattedName, so a selection is turned back into a
        // currency by matching that name in onItemSelected.
        FullScreenDropdownMolecule(
            model = DropdownModel(
                items = uiModel.currencies.map { DropdownItem(it.formattedName) },
                label = stringResource(R.string.currency_title),
                title = stringResource(R.string.currency_title),
                isSearchable = true,
                searchHint = stringResource(R.string.search_placeholder),
            ),
            selectedItem = DropdownItem(uiModel.selectedCurrency.formattedName),
            modifier = Modifier.testTag("ddnCurrency"),
            state = InputFieldState.Enabled,
            onItemSelected = { item ->
                // Maps the selected dropdown entry back to its currency
                val findCurrency = uiModel.currencies.find {
                    // Matches the exact name, as the items are built from those same names. If
                    // nothing matches, null is sent on to the view model.
                    it.formattedName == item.name
                }
                onEvent(SolvaRiaUiEvent.OnCurrencyChanged(findCurrency))
            }
        )
        // The off-peak explanation appears only when the peak field is also offered.
        if (uiModel.hasPeakEnergyPrice) {
            ContextualMessageForOffTariff()
        }
        // Weighted spacer takes the remaining column height so the save button stays at the bottom
        // of the screen.
        Spacer(modifier = Modifier.weight(1f))
        // Save is enabled only while uiModel.hasChanges is true and shows a spinner while
        // uiModel.saving is true; the result comes back as a navigation event in
        // handleScreenEvent, such as OnSaveSuccess or ShowSaveError.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(R.string.save),
                onClick = { onEvent(SolvaRiaUiEvent.OnSaveClick) },
                style = ButtonStyle.Primary,
                enabled = uiModel.hasChanges,
                showLoading = uiModel.saving
            ),
            modifier = Modifier
                .fillMaxWidth()
                .testTag("btnSave")
        )
    }
}

/**
 * One-row primary message with no title, placed below the currency dropdown with vertical spacing
 * above it.
 */
@Composable
private fun ContextualMessageForOffTariff() {
    ContextualMessageMolecule(
        model = ContextualMessageModel(
            config = MessageConfig.OneRow(
                title = null,
                description = stringResource(R.string.flat_tariff_off_peak_message)
            ),
            type = MessageType.Primary.instance
        ),
        modifier = Modifier.padding(top = Dimens.verticalSpacing())
    )
}
