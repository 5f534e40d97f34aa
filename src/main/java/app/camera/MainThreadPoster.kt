/*
 * Hands a block to runOnMainThread through a private one-line wrapper.
 */
package app.camera

import app.concurrency.runOnMainThread

internal fun post(block: () -> Unit) {
    postWrapped(block)
}

private fun postWrapped(block: () -> Unit) {
    runOnMainThread(block)
}
