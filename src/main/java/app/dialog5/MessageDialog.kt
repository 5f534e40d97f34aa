/*
 * Wraps an AlertDialog around a three-button scroll layout, with setters that update the matching
 * view at once and store the value in a field. The binding is inflated first and the dialog is
 * built around its root. The window is then made transparent and closed to outside touches. Call
 * order matters: setImageMode decides what later setIconRes and setMainImage calls show. setTitle
 * and setBullets write the same label, so the last call wins. show displays the dialog only for a
 * live Activity context.
 */
package app.dialog5

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.Gravity
import android.view.LayoutInflater
import androidx.core.view.isVisible
import extensions.setClickListener
import theme.ColorRes
import ui.binding.ThreeButtonScrollBinding

open class MessageDialog(
    val context: Context
) {

    enum class ImageMode {
        WITH_IMAGE,
        WITHOUT_IMAGE
    }

    // ========== VIEW BINDING ==========

    private val binding: ThreeButtonScrollBinding =
        ThreeButtonScrollBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )

    // ========== DIALOG ==========

    private val dialog: AlertDialog =
        AlertDialog.Builder(context)
            .apply {
                // The dialog shows only the inflated layout, so all content comes from the
                // binding, not the builder's own setters.
                setView(binding.root)
            }
            .create()

    // ========== STATE ==========

    private var message: String? = null
    private var title: String? = null

    private var confirmText: String? = null
    private var cancelText: String? = null
    private var iconRes: Int? = null

    private var confirmListener: (() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null

    private var bullets: List<String> = emptyList()

    private var mainImageRes: Int? = null

    private var imageMode: ImageMode = ImageMode.WITHOUT_IMAGE

    // ========== INIT ==========

    init {
        configureWindow()
    }

    // ========== CONFIG ==========

    private fun configureWindow() {

        // A transparent window background lets the layout's own background show instead of the
        // default frame; a null window is skipped.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        dialog.setCanceledOnTouchOutside(false)
    }

    // ========== IMAGE MODE ==========

    fun setImageMode(value: ImageMode) {

        // This toggles the start image at once but does not revisit an icon or main image already
        // set, so call it before setIconRes and setMainImage.
        when (value) {

            ImageMode.WITH_IMAGE -> {
                binding.startImage.isVisible = true
            }

            ImageMode.WITHOUT_IMAGE -> {
                binding.startImage.isVisible = false
            }
        }

        imageMode = value
    }

    // ========== TITLE ==========

    fun setTitle(value: String?) {

        binding.titleLabel.apply {
            // A null title hides the label. The text is centred here; setBullets later switches
            // this same label to start gravity.
            isVisible = value != null
            text = value
            gravity = Gravity.CENTER
        }

        title = value
    }

    // ========== MESSAGE ==========

    fun setMessage(value: String?) {
        binding.subtitleLabel.text = value
        message = value
    }

    // ========== ICON ==========

    fun setIconRes(value: Int?) {

        binding.endImage.apply {

            // The end icon shows only for a non-null resource outside WITH_IMAGE mode; after
            // setImageMode(WITH_IMAGE) any icon is hidden.
            if (value != null && imageMode != ImageMode.WITH_IMAGE) {

                isVisible = true
                setImageResource(value)

            } else {
                isVisible = false
            }
        }

        iconRes = value
    }

    // ========== MAIN IMAGE ==========

    fun setMainImage(value: Int?) {

        // This mirrors setIconRes: the image shows only with a resource in WITH_IMAGE mode, and a
        // null value hides it even then.
        if (value != null && imageMode == ImageMode.WITH_IMAGE) {

            binding.startImage.apply {
                setImageResource(value)
                isVisible = true
            }

        } else {
            binding.startImage.isVisible = false
        }

        mainImageRes = value
    }

    // ========== BULLETS ==========

    fun setBullets(value: List<String>) {

        // Each string becomes its own bulleted span. Joining with newlines into a
        // SpannableStringBuilder keeps the spans, so a list of two strings renders as two bullet
        // lines.
        val styledBullets = value.map { text ->
            toBulletText(text = text)
        }

        // Bullets replace whatever setTitle put in the label and force it visible, even for an
        // empty list.
        binding.titleLabel.apply {
            gravity = Gravity.START
            text = styledBullets.joinTo(SpannableStringBuilder(), "\n")
            isVisible = true
        }

        bullets = value
    }

    private fun toBulletText(text: String): SpannableString {

        val colorValue = context.getColor(ColorRes.bullet)

        return SpannableString(text).apply {

            // The bullet covers the whole string with a 20-pixel gap in the bullet colour.
            // Exclusive flags keep the span from spreading to text inserted at its edges.
            setSpan(
                BulletSpan(20, colorValue),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // ========== CONFIRM ==========

    fun setConfirmText(value: String?) {

        binding.primaryButton.apply {

            if (value != null) {
                text = value
                isVisible = true
            } else {
                isVisible = false
            }
        }

        confirmText = value
    }

    fun setConfirmListener(listener: (() -> Unit)?) {

        // The wrapper is installed even for a null listener, so a click then runs nothing here.
        binding.primaryButton.setClickListener {
            listener?.invoke()
        }

        confirmListener = listener
    }

    // ========== CANCEL ==========

    fun setCancelText(value: String?) {

        binding.secondaryButton.apply {

            if (value != null) {
                text = value
                isVisible = true
            } else {
                isVisible = false
            }
        }

        // Outside-touch cancelling follows the cancel button: it is allowed only while a cancel
        // label is set.
        dialog.setCanceledOnTouchOutside(value != null)

        cancelText = value
    }

    fun setCancelListener(listener: (() -> Unit)?) {

        binding.secondaryButton.setClickListener {
            listener?.invoke()
        }

        cancelListener = listener
    }

    // ========== DISMISS ==========

    fun setDismissListener(listener: (() -> Unit)?) {

        // This fires on every dismissal, whether from dismiss() or from a cancel by outside touch.
        dialog.setOnDismissListener {
            listener?.invoke()
        }

        dismissListener = listener
    }

    fun dismiss() {
        dialog.dismiss()
    }

    // ========== SHOW ==========

    fun show() {

        // Skips a dialog already showing, a non-Activity context, or a finishing Activity, since
        // showing over a dying window can throw.
        if (dialog.isShowing) return

        val activity = context as? Activity
            ?: return

        if (activity.isFinishing) return

        dialog.show()
    }
}
