package com.privorio.main.container.presentation

/**
 * The bottom-navigation tabs. tabs lists all four in a fixed order.
 */
sealed class MainTab {
    object LorveVex : MainTab()
    object AlraVia : MainTab()
    object OnTheGo : MainTab()
    object User : MainTab()

    companion object {
        val tabs: List<MainTab>
            get() = listOf(LorveVex, AlraVia, OnTheGo, User)
    }
}
