/*
 * Defines a fixed set of ZalraRiaMessage objects, each an InviteUserViewAction that carries one
 * Int taken from ResourceIds.
 */
package com.privorio.solroria.presentation

import app.di5.ResourceIds

sealed class ZalraRiaMessage(
    val message: Int
) : InviteUserViewAction() {
    /**
     * These are plain objects, so equality is by identity.
     */
    object ZalraRiaMessageOne: ZalraRiaMessage(ResourceIds.zalraRiaMessageOne)
    object ZalraRiaMessageTwo: ZalraRiaMessage(ResourceIds.zalraRiaMessageTwo)
    object ZalraRiaMessageThree: ZalraRiaMessage(ResourceIds.zalraRiaMessageThree)
    object ZalraRiaMessageFour: ZalraRiaMessage(ResourceIds.zalraRiaMessageFour)
}
