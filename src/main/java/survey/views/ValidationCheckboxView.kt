/*
 * Checkbox field with a clickable label and an error group, validating the checked state through
 * ValidationView<Boolean>. A validator and its error text arrive through bindValidation, and until
 * then every state counts as valid. Checking the box runs validate, which hides the error group
 * when the state passes or the error text is blank and shows it otherwise. The applyColorScheme
 * method retints the background, the label and the checkbox drawables.
 */
package survey.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.color.ColorUtils
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.ValidationView
import drawable.SelectionDrawables
import survey.answers.IdRes
import survey.answers.LayoutIds

class ValidationCheckboxView(
    context: Context,
    attrsSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrsSet, defStyleAttrs), ValidationView<Boolean> {

    /**
     * The default accepts any state, so an unbound view is always valid and never shows its error.
     */
    private var validator: (Boolean) -> Boolean = DefaultValidator::accept
    private val errorGroup: Group
    private val errorText: TextView
    private val checkboxBackground: View
    private val checkBox: CheckBox
    private val labelText: TextView

    init {
        val rootView = View.inflate(context, LayoutIds.SURVEY_CHECK_BOX_LAYOUT, this)
        errorGroup = rootView.findViewById(IdRes.SURVEY_ERROR_GROUP)
        errorText = rootView.findViewById(IdRes.SURVEY_ERROR_TEXT)
        checkboxBackground = rootView.findViewById(IdRes.SURVEY_CHECK_BOX_BACKGROUND)
        checkBox = rootView.findViewById(IdRes.SURVEY_CHECK_BOX)
        labelText = rootView.findViewById(IdRes.SURVEY_CHECK_BOX_TEXT)

        // Only checking triggers validation, so unchecking does not reveal an error; it appears
        // only on an explicit validate call.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                validate()
            }
        }

        // Tapping the label flips the box as well, which fires the listener above.
        labelText.setOnClickListener {
            checkBox.toggle()
        }
    }

    override fun bindValidation(
        errorText: String?,
        validator: (Boolean) -> Boolean,
    ) {
        // This sets text only and leaves visibility unchanged until the next validate.
        this.errorText.text = errorText
        this.validator = validator
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val checkboxBackgroundColor = ColorUtils.withOpacity(
            colorScheme.answer,
            MicroColorControlOpacity.AnswerBackground.opacityValue,
        )
        checkboxBackground.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            checkboxBackgroundColor,
            BlendModeCompat.SRC_IN,
        )
        labelText.setTextColor(colorScheme.answer)
        val ripple = SelectionDrawables.createRippleDrawable(colorScheme)
        val stateListDrawable = SelectionDrawables.createSelectionDrawable(
            context,
            colorScheme,
            MicroTalsanoSelectionType.Checkbox,
        )
        // The ripple becomes the checkbox background and the state list its button drawable, so
        // pressed and checked looks follow the scheme.
        checkBox.background = ripple
        checkBox.setButtonDrawable(stateListDrawable)
    }

    override fun isValid(): Boolean {
        return validator.invoke(checkBox.isChecked)
    }

    fun setInputLabel(label: String?) {
        labelText.text = label ?: ""
    }

    override fun validate(): Boolean {
        val valid = isValid()
        // Blank error text hides the group even for an invalid state. For example, an unchecked
        // box whose validator requires true shows the group with the text Required, but stays GONE
        // with blank text.
        if (valid || errorText.getText().isBlank()) {
            errorGroup.visibility = GONE
        } else {
            errorGroup.visibility = VISIBLE
        }
        return valid
    }

    private object DefaultValidator {
        fun accept(optionsChecked: Boolean) = true
    }
}
