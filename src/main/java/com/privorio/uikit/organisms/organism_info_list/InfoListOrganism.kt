/*
 * Shows a title and subtitle, then one callout view per content entry stacked in the content
 * layout, and an optional action button wired to the model's callback. Rendering happens only
 * through setup. Each call appends new callouts without removing those from an earlier call.
 */
package com.privorio.uikit.organisms.organism_info_list

import app.callout.CallOutModel
import titlemodel.TitleModel
import app.infolist.InfoListOrganismModel
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ui.binding.ScrollTitleBinding
import extensions.onClick
import app.ui.views.CallOutView

class InfoListOrganism @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ScrollTitleBinding =
        ScrollTitleBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(model: InfoListOrganismModel) {
        render(model)
    }

    /**
     * Builds a fresh CallOutView from a new model holding only the title, description and icon of
     * the given one.
     */
    private fun createCallOut(callOutModel: CallOutModel): CallOutView {
        val callOutView = CallOutView(context)
        callOutView.setup(CallOutModel(callOutModel.title, callOutModel.description, callOutModel.icon))
        return callOutView
    }

    private fun render(model: InfoListOrganismModel) {
        binding.titleSection.setup(
            TitleModel(model.title, model.subtitle)
        )

        // Callouts are added in the order of the content list; an empty list adds no views.
        for (it in model.content) {
            binding.contentLayout.addView(createCallOut(it))
        }

        // The action button is only shown when it has a label
        if (model.actionDescription.isNotEmpty()) {
            binding.actionButton.text = model.actionDescription
            binding.actionButton.onClick {
                model.onActionClicked()
            }
            binding.actionButton.isVisible = true
        } else {
            binding.actionButton.isVisible = false
        }
    }
}
