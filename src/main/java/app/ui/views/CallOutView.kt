/*
 * Custom ConstraintLayout that shows a callout from an icon-plus-two-labels layout, filled from
 * XML attributes at construction or later from a CallOutModel. Both paths end in bindModel, which
 * sets or hides each child view, so calling setup with a model fully replaces what the attributes
 * showed.
 */
package app.ui.views

import app.callout.CallOutModel
import styleable.AtomBatteryStyleable
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.util5.FeatureUtils
import ui.binding.IconTwoLabelBinding

class CallOutView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: IconTwoLabelBinding

    init {
        // Inflation must come before setup because bindModel writes into the binding; attaching to
        // this view makes the layout's views its children.
        binding = IconTwoLabelBinding.inflate(LayoutInflater.from(context), this, true)
        setup(attrs)
    }

    fun setup(callOutModel: CallOutModel) {
        bindModel(callOutModel)
    }

    private fun setup(attrs: AttributeSet?) {
        val theme = context.obtainStyledAttributes(attrs, AtomBatteryStyleable.CallOutView)
        val model = readModel(theme)
        bindModel(model)
        // Recycled only after readModel has copied every value out, since a recycled TypedArray
        // must not be read again.
        theme.recycle()
    }

    private fun readModel(typedArray: TypedArray): CallOutModel {

        return try {
            CallOutModel(
                description = typedArray.getString(AtomBatteryStyleable.description) ?: "",
                title = typedArray.getString(AtomBatteryStyleable.title) ?: "",
                icon = typedArray.getResourceId(AtomBatteryStyleable.icon, 0)
            )
        } catch (throwable: Throwable) {
            // Any failure while reading attributes is printed and replaced by a CallOutModel built
            // from its defaults.
            println(throwable.message)
            CallOutModel()
        }
    }

    private fun bindModel(model: CallOutModel) {
        // The model's title is written to subtitleLabel and its description to titleLabel.
        binding.subtitleLabel.text = model.title

        if (model.description.isNotEmpty()) {
            binding.titleLabel.text = FeatureUtils.formatDescription(model.description)
            binding.titleLabel.visibility = View.VISIBLE
        } else {
            binding.titleLabel.text = ""
            binding.titleLabel.visibility = View.GONE
        }

        // An icon of 0 means none was set, which is also the default getResourceId returns when
        // the attribute is missing.
        if (model.icon != 0) {
            binding.iconImage.setImageResource(model.icon)
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.setImageDrawable(null)
            binding.iconImage.visibility = View.GONE
        }
    }
}
