/*
 * Progress of the ownership transfer: not started, running, succeeded or failed.
 */
package com.privorio.jalbemex.presentation.main

sealed class TransferState {
    data object Idle : TransferState()
    data object Transferring : TransferState()
    data object Success : TransferState()
    data object Error : TransferState()
}
