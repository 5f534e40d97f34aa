/*
 * Lists the lock states, where only LOCKED and UNLOCKED map to a TopBarViewAction, and
 * TRANSITIONING and NOT_SET carry null.
 */
package com.privorio.solroria.top_bar.presentation

enum class LockState(val associatedViewAction: TopBarViewAction? = null) {
    LOCKED(TopBarViewAction.LockedViewAction),
    UNLOCKED(TopBarViewAction.UnlockedViewAction),
    TRANSITIONING,
    NOT_SET
}
