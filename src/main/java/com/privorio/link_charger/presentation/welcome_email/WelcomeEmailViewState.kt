/*
 * Holds the welcome email screen's state: the typed email, a validity flag and an emptiness flag,
 * which default to valid and empty.
 */
package com.privorio.link_charger.presentation.welcome_email

import app.util5.empty
import app.viewmodel.ViewState

data class WelcomeEmailViewState(
    val email: String = String.empty(),
    val isEmailValid: Boolean = true,
    val isEmailEmpty: Boolean = true,
) : ViewState
