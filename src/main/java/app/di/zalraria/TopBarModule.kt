/*
 * Supplies the top bar's dependencies as plain factory functions. A use case is built from charger
 * queries and a connection-state mapper, and it feeds the connection-button mapper together with
 * the internet-icon mapper. The module also provides a settings-button mapper, an event channel
 * for settings actions and a view-state store. Each function builds a new object per call and
 * holds no state of its own.
 */
package app.di.zalraria

import app.cyvilix.GetChargerCloudConnectionTypeUseCase
import app.topbar3.ConnectionAttemptPolicy
import app.topbar3.TopBarConnectionButtonStateMapper
import app.topbar3.TopBarInternetIconMapper
import app.topbar3.TopBarSettingsButtonStateMapper
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charging2.ChargerQueries
import app.disconnect.ChargerFlagSource
import com.privorio.solroria.top_bar.presentation.SettingsViewAction
import com.privorio.solroria.top_bar.presentation.TopBarViewState
import connection.state.ConnectionStateMapper

object TopBarModule {
    fun provideGetChargerCloudConnectionTypeUseCase(
        repository: ChargerQueries,
        mapper: ConnectionStateMapper
    ): GetChargerCloudConnectionTypeUseCase {
        return GetChargerCloudConnectionTypeUseCase(repository, mapper)
    }

    fun provideChargerCloudConnectionState(
        getChargerCloudConnectionTypeUseCase: GetChargerCloudConnectionTypeUseCase,
        cloudConnectionStateMapper: TopBarInternetIconMapper
    ) = TopBarConnectionButtonStateMapper(getChargerCloudConnectionTypeUseCase, cloudConnectionStateMapper)

    /**
     * Returns a ConnectionAttemptPolicy built with no inputs.
     */
    fun provideCloudConnectionStateMapper() = ConnectionAttemptPolicy()

    fun provideUserAdminState(
        isUserAdminOfTheCyviLix: ChargerFlagSource
    ) = TopBarSettingsButtonStateMapper(isUserAdminOfTheCyviLix)

    /**
     * Built as ViewModelEventsImpl but typed as ViewEventSource, so callers see only that
     * interface.
     */
    fun provideTopBarEventChannel(): ViewEventSource<SettingsViewAction> =
        ViewModelEvents<SettingsViewAction>()

    /**
     * Seeded with TopBarViewState.DEFAULT, so readers have a state before any update.
     */
    fun provideTopBarState(): ViewStateHolder<TopBarViewState> =
        ViewStateStore(TopBarViewState.DEFAULT)
}
