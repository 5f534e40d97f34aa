package app.settings.di

import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.securitywarning.SecurityWarningViewState
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SettingsStoreModule {

    /**
     * One shared store for the whole app, starting from SecurityWarningViewState.empty; every
     * injector sees the same state.
     */
    @Singleton
    @Provides
    fun provideSettingsStore(): ViewStateHolder<SecurityWarningViewState> {
        return ViewStateStore(SecurityWarningViewState.empty)
    }
}
