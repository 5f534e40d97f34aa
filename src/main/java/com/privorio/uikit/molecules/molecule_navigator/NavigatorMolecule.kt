/*
 * A row of two buttons and a label, driven by a NavigatorUiModel passed to setUp. The right button
 * uses the model's first flag and action, and the left button uses the second. The title getter
 * reads back the label's current text.
 */
package com.privorio.uikit.molecules.molecule_navigator

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.ButtonsRowBinding
import app.ui.navigator.NavigatorUiModel

class NavigatorMolecule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ButtonsRowBinding = ButtonsRowBinding.inflate(LayoutInflater.from(context), this)

    fun setUp(uiModel: NavigatorUiModel) {
        binding.rightButton.isEnabled = uiModel.firstEnabled
        // Each call replaces the listener, and the lambda captures this model, so clicks run the
        // actions of the most recent setUp.
        binding.rightButton.setOnClickListener {
            onFirstButtonClick(uiModel)
        }
        // Refreshes the button's drawable state so it matches the enabled flag just set.
        binding.rightButton.refreshDrawableState()

        binding.leftButton.isEnabled = uiModel.secondEnabled
        binding.leftButton.setOnClickListener {
            onSecondButtonClick(uiModel)
        }
        binding.leftButton.refreshDrawableState()
        binding.labelView.text = uiModel.label
    }

    val title: String
        get() = binding.labelView.text.toString()

    companion object {
        private fun onFirstButtonClick(
            uiModel: NavigatorUiModel
        ) {
            // A null action makes the click do nothing.
            uiModel.firstAction?.invoke()
        }

        private fun onSecondButtonClick(
            uiModel: NavigatorUiModel
        ) {
            uiModel.secondAction?.invoke()
        }
    }
}
