/*
 * Compound header view that shows a title, a message, an optional image and an optional animation.
 * On construction, the XML attributes are read into an IllustrationBoxModel and passed to
 * bindModel, which callers may also call later with their own model. setTitle and setMessage
 * change one label each and leave the image and animation alone.
 */
package com.privorio.uikit.molecules.molecule_illustration_box

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.LottieHeaderBinding
import formatting.formatTitle
import illustration.IllustrationBoxModel
import resources.Styleable

class IllustrationBoxMolecule @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This sits above the init block so the layout is inflated and attached before setup writes
     * into it, because Kotlin runs initializers in declaration order.
     */
    private val binding =
        LottieHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setup(attrs)
    }

    /**
     * Resource ids default to 0 and missing strings to empty text. Any exception while reading
     * prints its message and falls back to a default model.
     */
    private fun parseModel(typedArray: TypedArray): IllustrationBoxModel {
        return try {
            IllustrationBoxModel(
                animationRes = typedArray.getResourceId(
                    Styleable.ILLUSTRATION_ANIMATION, 0
                ),
                imageRes = typedArray.getResourceId(
                    Styleable.ILLUSTRATION_IMAGE, 0
                ),
                title = typedArray.getString(Styleable.ILLUSTRATION_TITLE) ?: "",
                message = typedArray.getString(Styleable.ILLUSTRATION_MESSAGE) ?: ""
            )
        } catch (t: Throwable) {
            println(t.message)
            IllustrationBoxModel()
        }
    }

    private fun setup(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs, Styleable.ILLUSTRATION_BOX
        ).apply {
            val model = parseModel(this)
            bindModel(model)
            recycle()
        }
    }

    fun bindModel(model: IllustrationBoxModel) {
        binding.run {
            subtitleLabel.text = model.message
            // A null title leaves the label empty. setTitle writes its text directly, without this
            // formatting step.
            titleLabel.text = model.title?.run { formatTitle(this) }

            // An id of 0 means no image was given, so the view is set to GONE and takes no space.
            if (model.imageRes != 0) {
                imageView.setImageResource(model.imageRes)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }

            // The animation is loaded and started only when an id is present. Otherwise its view
            // is hidden and nothing plays.
            if (model.animationRes != 0) {
                animationView.visibility = View.VISIBLE
                animationView.setAnimation(model.animationRes)
                animationView.playAnimation()
            } else {
                animationView.visibility = View.GONE
            }
        }
    }

    fun setMessage(message: String) {
        binding.subtitleLabel.text = message
    }

    fun setTitle(title: String) {
        binding.titleLabel.text = title
    }
}
