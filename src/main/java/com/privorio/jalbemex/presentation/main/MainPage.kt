/*
 * Numbers the four main-flow pages 0 to 3; fromPageNumber throws NoSuchElementException for any
 * other number, such as 4.
 */
package com.privorio.jalbemex.presentation.main

enum class MainPage(val pageNumber: Int) {
    ChargersSelectionView(0),
    EmailInputView(1),
    RecapView(2),
    TransferringView(3);

    companion object {
        fun fromPageNumber(pageNumber: Int) = MainPage.entries.first {
            it.pageNumber == pageNumber
        }
    }
}
