/*
 * Builds a charger control screen in Compose and routes user and lifecycle events to the view
 * model. onCreate sets content inside the app theme and sends back presses and the first
 * composition to the view model as ZalraRiaEvent actions. It nests composition locals so every
 * descendant can reach featureNavigator and a nav controller backed by a bottom-sheet navigator. A
 * Scaffold with a snackbar host wraps a modal bottom sheet layout, which wraps ZalraRiaNavHost,
 * and ChargerControlScreen is its content. The companion builds the launch Intent that carries the
 * connection type and charger id.
 */
package com.privorio.solroria.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import javax.inject.Inject
import app.registry.ThirdPartyControlHolder
import app.navigation.CompositeNavigator
import app.navigation2.LocalNavController
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import app.theme.Dimens
import app.theme.AppTheme
import app.toast.ToastSnackBarHost
import app.util.ComposeOnCreate
import bottomsheet.rememberBottomSheetNavigator
import connection.ConnectionType
import unnamed.ChargerControlScreen

class ZalraRiaActivity : ZalraRiaBaseActivity() {

    /**
     * Obtained through the viewModels delegate, so it is scoped to this activity and kept across
     * configuration changes rather than recreated with each composition.
     */
    private val viewModel by viewModels<ZalraRiaViewModel>()

    /**
     * Field-injected and lateinit, so it must be set before the composition below reads it, or
     * access throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var featureNavigator: CompositeNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Back presses go to the view model instead of finishing the activity while this
                // flag is true, so leaving the screen is decided by
                // ZalraRiaEvent.OnBackPressed handling.
                val isSystemBackEnabled = remember { mutableStateOf(true) }
                BackHandler(isSystemBackEnabled.value) {
                    viewModel.handleAction(ZalraRiaEvent.OnBackPressed)
                }

                // With skipHalfExpanded set to true, sheets open straight to full height instead
                // of pausing half expanded.
                val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
                // The same host state goes to the snackbar host and to ZalraRiaNavHost, so
                // messages raised from nav destinations show in this Scaffold.
                val scaffoldState = remember { SnackbarHostState() }
                val scope = rememberCoroutineScope()

                ComposeOnCreate {
                    viewModel.handleAction(ZalraRiaEvent.OnCreate)
                }
                CompositionLocalProvider(ThirdPartyControlHolder.instance.provides(featureNavigator)) {
                    // The nav controller is built on bottomSheetNavigator, so sheet destinations
                    // navigated to here are the ones ModalBottomSheetLayout displays; being inside
                    // the outer provider, descendants see both locals.
                    CompositionLocalProvider(
                        LocalNavController.provides(rememberNavController(bottomSheetNavigator))
                    ) {

                        Scaffold(
                            snackbarHost = {
                                ToastSnackBarHost(scaffoldState)
                            },
                        ) { innerPadding ->
                            // Bottom sheet layout hosting the navigator's sheet destinations
                            ModalBottomSheetLayout(
                                bottomSheetNavigator,
                                Modifier
                                    .fillMaxSize()
                                    .padding(innerPadding),
                                RoundedCornerShape(
                                    topStart = Dimens.cornerRadius,
                                    topEnd = Dimens.cornerRadius,
                                ),
                            ) {
                                // The five lambdas are passed by position, so their order must
                                // match ZalraRiaNavHost's parameters; each only forwards a
                                // completion event to the view model.
                                ZalraRiaNavHost(
                                    scaffoldState,
                                    scope,
                                    {
                                        viewModel
                                            .handleAction(ZalraRiaEvent.OnTimeZoneUpdateCancelled)
                                    },
                                    {
                                        viewModel
                                            .handleAction(ZalraRiaEvent.OnTimeZoneUpdated)
                                    },
                                    {
                                        viewModel
                                            .handleAction(ZalraRiaEvent.OnSuggestedSchedulesAdded)
                                    },
                                    {
                                        viewModel
                                            .handleAction(ZalraRiaEvent.OnSuccessfullyJoinedSmartBeta)
                                    },
                                    {
                                        viewModel
                                            .handleAction(ZalraRiaEvent.OnSuccessfullyEVUnlinked)
                                    },
                                ) {
                                    ChargerControlScreen(
                                        viewModel,
                                        scope,
                                        featureNavigator,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object Launcher {

        /**
         * The extra keys must match exactly where the activity reads them back. For example,
         * chargerId 42 is stored as a Long, so it must be read with getLongExtra, not getIntExtra.
         */
        fun createIntent(
            context: Context,
            connectionType: ConnectionType,
            chargerId: Long,
        ): Intent {
            return Intent(context, ZalraRiaActivity::class.java).apply {
                putExtra("CONNECTION_TYPE", connectionType)
                putExtra("ARG_CHARGER_ID", chargerId)
            }
        }
    }
}
