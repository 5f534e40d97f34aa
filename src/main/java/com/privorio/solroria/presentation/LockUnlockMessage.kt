package com.privorio.solroria.presentation

import app.di5.ResourceIds

/**
 * The message shown for a lock or unlock result; message is a string resource id.
 */
sealed class LockUnlockMessage(val message: Int) : ZalraRiaUiEvent() {
    data object LockError : LockUnlockMessage(ResourceIds.zalraRiaMessageOne)
    data object UnlockError : LockUnlockMessage(ResourceIds.zalraRiaMessageTwo)
    data object LockedSuccess : LockUnlockMessage(ResourceIds.zalraRiaMessageThree)
    data object UnlockedSuccess : LockUnlockMessage(ResourceIds.zalraRiaMessageFour)
}
