/*
 * A ConstraintLayout that shows an info message as a title label and a description label, hiding
 * each label that has no text. At construction it inflates its layout, then reads both strings
 * from the styled XML attributes; a missing or unreadable string leaves that label GONE. The
 * public setters fill a label later and make it visible again.
 */
package com.privorio.uikit.atoms.atom_info_message

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.InfoMessageBinding
import res.AtomBatteryStyleable

class InfoMessageAtom : ConstraintLayout {

    private val binding: InfoMessageBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @Suppress("ConvertSecondaryConstructorToPrimary")
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Inflation must come before setup, because applyTextAttributes writes straight into the
        // binding's labels.
        binding = InfoMessageBinding.inflate(LayoutInflater.from(context), this, true)
        setup(attrs)
    }

    /**
     * Returns null when the attribute is absent or reading it throws; the caller treats null as a
     * reason to hide the label.
     */
    private fun readString(style: TypedArray, id: Int): String? {
        return try {
            style.getString(id)
        } catch (error: Throwable) {
            println(error.message)
            null
        }
    }

    private fun applyTextAttributes(style: TypedArray) {
        val title = readString(style, AtomBatteryStyleable.q0)
        title?.let {
            binding.lblTitle.text = it
            binding.lblTitle.visibility = VISIBLE
        } ?: run {
            binding.lblTitle.visibility = GONE
        }

        val description = readString(style, AtomBatteryStyleable.p0)
        description?.let {
            binding.lblDescription.text = it
            binding.lblDescription.visibility = VISIBLE
        } ?: run {
            binding.lblDescription.visibility = GONE
        }
    }

    private fun setup(attrs: AttributeSet?) {
        val style = context.obtainStyledAttributes(
            attrs,
            AtomBatteryStyleable.o0
        )
        applyTextAttributes(style)
        // Recycling must follow applyTextAttributes, since the TypedArray may not be read once it
        // is released.
        style.recycle()
    }

    /**
     * The setters only ever make a label visible; an empty string still shows an empty label.
     */
    fun setDescription(text: String) {
        binding.lblDescription.text = text
        binding.lblDescription.visibility = VISIBLE
    }

    fun setTitle(text: String) {
        binding.lblTitle.text = text
        binding.lblTitle.visibility = VISIBLE
    }
}
