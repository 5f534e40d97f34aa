/*
 * Maps each step of the invite flow to a zero-based page index, in display order.
 */
package com.privorio.features.chargers_group_user_management.presentation.invite_user

enum class InviteUserPage(val pageNumber: Int) {
    EmailInputView(pageNumber = 0),
    ChargersSelectionView(pageNumber = 1),
    RecapView(pageNumber = 2),
    SendingView(pageNumber = 3)
    ;

    companion object {
        /**
         * Throws NoSuchElementException when no entry has the given number, for example 4.
         */
        fun findByPageNumber(pageNumber: Int): InviteUserPage = entries.first {
            it.pageNumber == pageNumber
        }
    }
}
