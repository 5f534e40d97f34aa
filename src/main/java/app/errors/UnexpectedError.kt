package app.errors

import androidx.lifecycle.ViewModel
import logging.LogHelper

/**
 * An error the screen has no message for: it is logged with the view model's name and the screen
 * stays as it is.
 */
fun ViewModel.handleUnexpectedError() {
    LogHelper.warning("Unexpected error in ${this::class.java.simpleName}")
}
