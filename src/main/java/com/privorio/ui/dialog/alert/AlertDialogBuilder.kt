/*
 * Collects dialog settings through setters; show() then builds a platform AlertDialog from them.
 * Many setters are aliases that forward to the same few fields, so the last call for a field wins.
 * A button appears only if its text was set. The dialog can't be cancelled by Back or an outside
 * tap. dismiss() closes only the dialog that the latest show() created.
 */
package com.privorio.ui.dialog.alert

import android.content.Context
import android.app.AlertDialog

/**
 * Alert dialog with an optional image, a title, a message and positive/neutral/negative buttons;
 * each button runs its action, which dismisses the dialog itself when it should close.
 */
class AlertDialogBuilder(private val context: Context) {
    private var image: Int? = null
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var neutralText: String? = null
    private var negativeText: String? = null
    /**
     * Actions start as no-ops, so a button that was given text but no action runs nothing of its
     * own.
     */
    private var positiveAction: () -> Unit = {}
    private var neutralAction: () -> Unit = {}
    private var negativeAction: () -> Unit = {}
    /**
     * Holds the dialog from the latest show(); it is null until then, so calling dismiss() before
     * show() does nothing.
     */
    private var dialog: AlertDialog? = null

    fun setImage(image: Int) { this.image = image }
    fun setIcon(icon: Int) = setImage(icon)
    fun setTitle(title: String) { this.title = title }
    fun setMessage(message: String) { this.message = message }
    fun setPositiveText(text: String) { positiveText = text }
    fun setPositiveButtonText(text: String) = setPositiveText(text)
    fun setPositiveButton(text: String) = setPositiveText(text)
    fun setNeutralText(text: String) { neutralText = text }
    fun setNegativeText(text: String) { negativeText = text }
    fun setNegativeButtonText(text: String) = setNegativeText(text)
    fun setPositiveAction(action: () -> Unit) { positiveAction = action }
    fun setPositiveButtonAction(action: () -> Unit) = setPositiveAction(action)
    fun setOnPositiveClick(action: () -> Unit) = setPositiveAction(action)
    fun setNeutralAction(action: () -> Unit) { neutralAction = action }
    fun setNegativeAction(action: () -> Unit) { negativeAction = action }
    fun setNegativeButtonAction(action: () -> Unit) = setNegativeAction(action)
    fun setPositiveLabel(text: String) = setPositiveText(text)
    fun setNegativeLabel(text: String) = setNegativeText(text)
    fun onPositive(action: () -> Unit) = setPositiveAction(action)
    fun onNegative(action: () -> Unit) = setNegativeAction(action)

    fun show() {
        // A title or message that was never set is passed on as null; with setCancelable(false),
        // the buttons and dismiss() are the only ways to close the dialog.
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
        image?.let { builder.setIcon(it) }
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> positiveAction() } }
        neutralText?.let { builder.setNeutralButton(it) { _, _ -> neutralAction() } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> negativeAction() } }
        // Each show() builds a new dialog and replaces the stored reference, so an earlier dialog
        // can no longer be reached through dismiss().
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
