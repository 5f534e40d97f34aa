/*
 * Supplies the top-banner view-state holder, initially hidden, and a connection-state mapper,
 * building new objects per call.
 */
package di.providers

import connection.state.ConnectionStateMapper
import topbanner.TopBannerViewState
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

object DependencyModule {

    /**
     * Each call creates a separate store, so callers never share banner state.
     */
    fun provideFeatureStore() : ViewStateHolder<TopBannerViewState> =
        ViewStateStore(TopBannerViewState.hidden)

    fun provideMapper() = ConnectionStateMapper()
}
