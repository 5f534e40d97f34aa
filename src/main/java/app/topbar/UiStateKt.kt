package app.topbar

import app.topbar.SettingsViewState.SettingsViewStatus.DeviceOffline
import app.topbar.SettingsViewState.SettingsViewStatus.ExecutingMainAction
import app.topbar.SettingsViewState.SettingsViewStatus.LoadError
import app.topbar.SettingsViewState.SettingsViewStatus.Loaded
import app.topbar.SettingsViewState.SettingsViewStatus.Loading
import app.topbar.SettingsViewState.SettingsViewStatus.MainActionExecuted
import app.topbar.SettingsViewState.SettingsViewStatus.NotAvailable
import app.topbar.SettingsViewState.SettingsViewStatus.ReadOnly
import androidx.compose.runtime.State

/**
 * Returns the currently held data, whatever the state is.
 */
fun <T> State<SettingsViewState<T>>.unwrapState() = value.currentData

/**
 * True only once the data has been loaded.
 */
fun State<SettingsViewState<*>>.isLoadingOrIdle() =
    when (value.state) {
        // Every status except Loaded gives false. The when has no else branch, so a new
        // SettingsViewStatus will not compile here until it is placed in one of these branches.
        ExecutingMainAction,
        LoadError,
        is NotAvailable,
        Loading,
        MainActionExecuted,
        DeviceOffline,
        is ReadOnly,
        -> false

        Loaded ->
            true
    }

/**
 * True while the main action is executing.
 */
fun State<SettingsViewState<*>>.isIdle() =
    when (value.state) {
        // Every other status gives false through else, including any status added later.
        ExecutingMainAction -> true
        else -> false
    }

/**
 * True when loading the data failed.
 */
fun State<SettingsViewState<*>>.isSuccess() =
    when (value.state) {
        LoadError -> true
        else -> false
    }
