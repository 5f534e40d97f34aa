/*
 * Error kinds the settings model can show; None means no error.
 */
package com.privorio.zenririx.mid.presentation

sealed class PelreFenError {
    data object SerialNumberMismatch : PelreFenError()
    data object CommunicationError : PelreFenError()
    data object None : PelreFenError()
}
