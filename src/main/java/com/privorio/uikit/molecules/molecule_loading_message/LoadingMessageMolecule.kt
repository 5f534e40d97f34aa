/*
 * Compound view that shows a title, a message and an animation for a loading state. The XML
 * attributes become a LoadingMessageModel, which flows through the public setup into the title,
 * message and loadingAnimation properties. Each setter writes both its view and a private backing
 * field, and the getter returns that field. Callers can call setup again or set the properties one
 * at a time.
 */
package com.privorio.uikit.molecules.molecule_loading_message

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.LottieCardBinding
import app.ui.loading.LoadingMessageModel
import resources.Styleable

class LoadingMessageMolecule @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        LottieCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These fields sit above init so their initializers run first. Placed after it, they would
     * reset the values written during setup.
     */
    private var titleText: String? = null
    private var messageText: String? = null
    private var loadingAnimationRes: Int = 0

    init {
        setup(attrs)
    }

    /**
     * setAnimation skips an id of 0, so a model without an animation keeps the current one.
     */
    fun setup(model: LoadingMessageModel) {
        this.title = model.titleText
        this.message = model.messageText
        this.setAnimation(model.animationRes)
    }

    private fun setup(attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs, Styleable.LOADING_MESSAGE
        ).apply {
            applyAttributes(this)
            recycle()
        }
    }

    /**
     * Missing strings become empty text and a missing animation becomes 0. Any exception falls
     * back to a default model.
     */
    private fun parseModel(typedArray: TypedArray): LoadingMessageModel {
        return try {
            with(typedArray) {
                LoadingMessageModel(
                    titleText = getString(Styleable.LOADING_MESSAGE_TITLE) ?: "",
                    messageText = getString(Styleable.LOADING_MESSAGE_TEXT) ?: "",
                    animationRes = getResourceId(
                        Styleable.LOADING_MESSAGE_ANIMATION, 0
                    )
                )
            }
        } catch (t: Throwable) {
            println(t.message)
            LoadingMessageModel()
        }
    }

    private fun applyAttributes(attributes: TypedArray) {
        setup(parseModel(attributes))
    }

    private fun setAnimation(animationRes: Int) {
        if (animationRes != 0) {
            loadingAnimation = animationRes
        }
    }

    var title: String?
        get() = titleText
        set(value) {
            binding.titleLabel.text = value
            titleText = value
        }

    var message: String?
        get() = messageText
        set(value) {
            binding.subtitleLabel.text = value
            messageText = value
        }

    var loadingAnimation: Int
        get() = loadingAnimationRes
        set(value) {
            with(binding.animationView) {
                // Inside this with block, the call resolves to the animation view's own
                // setAnimation, not the private one above, because the lambda's receiver is the
                // innermost implicit receiver.
                setAnimation(value)
                // A new animation is started from the beginning, the same one is resumed
                if (loadingAnimationRes != value) {
                    playAnimation()
                } else {
                    resumeAnimation()
                }
            }
            // The field is updated only after the comparison, which needs the previous id. For
            // example, setting id R twice plays it from the start once, then resumes it.
            loadingAnimationRes = value
        }
}
