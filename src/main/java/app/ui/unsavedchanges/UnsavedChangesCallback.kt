/*
 * Declares a confirm handler and a cancel handler for implementers to provide.
 */
package app.ui.unsavedchanges

interface UnsavedChangesCallback {
    fun onConfirm()
    fun onCancel()
}
