/*
 * Shows a title and an optional description in an inflated two-label layout. The values come
 * either from XML attributes when the view is built or from a TitleModel passed to setup. Both
 * paths end in bindModel.
 */
package com.privorio.uikit.molecules.molecule_title

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import resources.AtomBatteryStyleable
import titlemodel.TitleModel
import ui.binding.TwoLabelBinding

class TitleMolecule @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: TwoLabelBinding = TwoLabelBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        setup(attrs)
    }

    fun setup(model: TitleModel) {
        bindModel(model)
    }

    /**
     * Called from init. The styled attributes are parsed and bound before recycle, because a
     * TypedArray must not be read after it is returned.
     */
    private fun setup(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(
            attrs,
            AtomBatteryStyleable.TitleMolecule
        )
        val model = parseModel(attributes)
        bindModel(model)
        attributes.recycle()
    }

    private fun parseModel(typedArray: TypedArray): TitleModel {
        // A missing attribute becomes an empty string. If reading throws, the message is printed
        // and a default TitleModel() is bound instead.
        return try {
            TitleModel(
                title = typedArray.getString(AtomBatteryStyleable.TitleMolecule_title)
                    ?: "",
                description = typedArray.getString(AtomBatteryStyleable.TitleMolecule_description)
                    ?: ""
            )
        } catch (t: Throwable) {
            kotlin.io.println(t.message)
            TitleModel()
        }
    }

    private fun bindModel(model: TitleModel) {
        binding.labelSecond.setText(model.title)
        // An empty description leaves labelFirst untouched, so a label shown by an earlier bind
        // stays visible with its old text.
        if (model.description.isNotEmpty()) {
            binding.labelFirst.setText(model.description)
            binding.labelFirst.visibility = View.VISIBLE
        }
    }
}
