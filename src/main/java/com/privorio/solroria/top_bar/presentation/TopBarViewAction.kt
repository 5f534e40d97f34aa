/*
 * Defines the top-bar events: LockedViewAction also belongs to LockGroup.LockCommandGroup and
 * UnlockedViewAction to LockGroup.LockResultGroup, while IdleViewAction belongs to neither.
 */
package com.privorio.solroria.top_bar.presentation

import app.lock.timer.LockGroup
import app.viewmodel.UiEvent

sealed interface TopBarViewAction : UiEvent {
    object IdleViewAction : TopBarViewAction
    object LockedViewAction : TopBarViewAction, LockGroup.LockCommandGroup
    object UnlockedViewAction : TopBarViewAction, LockGroup.LockResultGroup
}
