/*
 * Builds a survey form by adding one child view per field of a SurveyFormSurveyPoint read from the
 * fragment arguments, then reads answers, validation and submit state back from those children.
 * Fields and children are matched only by position: field i is taken to be child i of
 * formContainer, so collectAnswers, validateFields and updateSubmitState all rely on addFields
 * adding one view per field, in order. formContainer and colorScheme are lateinit, so onViewReady
 * and applyColorScheme must both run before onInit builds the fields. Every text change in a text
 * input recomputes the submit state.
 */
package app.survey.form

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import survey.answers.DimenRes
import survey.answers.IdRes
import survey.answers.LayoutIds
import survey.fragments.AnswerFragment
import survey.validation.ValidationRules
import survey.views.DisclaimerView
import survey.views.ValidationCheckboxView

class SurveyFormFragment : AnswerFragment<MicroColorScheme>() {

    /**
     * Null until onInit reads it, and also null when the argument is missing or of another type;
     * then no fields are built and collectAnswers returns an empty list.
     */
    private var point: SurveyFormSurveyPoint? = null
    private lateinit var colorScheme: MicroColorScheme

    private lateinit var formContainer: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(LayoutIds.formFragment, container, false)

    override fun onInit(savedInstanceState: Bundle?) {
        point = arguments?.let {
            // On API 33 and above the typed getParcelable is used; older releases read an untyped
            // Parcelable, and the safe cast turns a wrong type into null instead of throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(EXTRA_SURVEY_POINT, SurveyFormSurveyPoint::class.java)
            } else {
                it.getParcelable<Parcelable>(EXTRA_SURVEY_POINT) as? SurveyFormSurveyPoint
            }
        }
        addFields(point)
    }

    override fun onViewReady(view: View) {
        formContainer = view.findViewById(IdRes.formContainer)
    }

    override fun collectAnswers(): List<SurveyAnswer> {
        val answers = mutableListOf<SurveyAnswer>()
        // A child that is not an AnswerableView is skipped, as is a null one past the container's
        // end, so the list can hold fewer answers than there are fields.
        point?.allFields?.forEachIndexed { index, field ->
            val child = formContainer.getChildAt(index)
            if (child is AnswerableView) {
                answers.add(
                    SurveyAnswer().apply {
                        answerType = field.fieldType
                        content = child.getAnswer()
                        answerId = field.id
                    }
                )
            }
        }
        return answers
    }

    override fun validateFields(): Boolean {
        var isValid = true
        // The loop does not stop at the first failure, so every ValidationView gets its validate
        // call, and the result is true only if none of them fails.
        point?.allFields?.forEachIndexed { index, _ ->
            val child = formContainer.getChildAt(index)
            if (child is ValidationView && !child.validate()) {
                isValid = false
            }
        }
        return isValid
    }

    /**
     * Only stored here; views read it when addFields creates them, so a later call does not
     * recolor views that already exist.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    private fun addFields(formPoint: SurveyFormSurveyPoint?) {
        // Confirmation and security-info views are added with the container's default layout
        // params, and only text inputs get the spaced params. When a create call returns null
        // because the fragment has no context, no view is added for that field.
        formPoint?.allFields?.forEach { field ->
            when (field.fieldType) {
                "confirmation" -> createConfirmationView(field)?.let(formContainer::addView)
                "security_info" -> createSecurityInfoView(field)?.let(formContainer::addView)
                else -> {
                    val input = createTextInput(field)
                    val layoutParams = createFieldLayoutParams()
                    input?.let { formContainer.addView(it, layoutParams) }
                }
            }
        }
    }

    private fun createTextInput(formField: SurveyFormField): MicroTalsanoTextInput? {
        return context?.let { context ->
            MicroTalsanoTextInput(context).apply {
                inputStyle = MicroTalsanoTextInputStyle.FORM
                inputType = inputTypeFor(formField.fieldType)
                applyColorScheme(colorScheme)
                setOnTextChanged("", false) { updateSubmitState() }
                // A required field gets an asterisk, so the label "Email" becomes "Email*".
                // Validators are bound only for required fields.
                inputLabel = "${formField.label}${if (formField.required) "*" else ""}"
                if (formField.required) {
                    bindValidation(
                        ValidationRules.validatorFor(context, formField.fieldType),
                        ValidationRules.textFunction(formField.fieldType)
                    )
                    bindInitialValidation(ValidationRules.initialValidatorFor(formField.fieldType))
                }
            }
        }
    }

    private fun createConfirmationView(formField: SurveyFormField): ValidationCheckboxView? {
        return context?.let { context ->
            ValidationCheckboxView(context).apply {
                inputLabel = formField.label
                applyColorScheme(colorScheme)
                bindValidation(
                    ValidationRules.validatorFor(context, formField.fieldType),
                    ValidationRules.checkboxFunction(formField.fieldType)
                )
            }
        }
    }

    private fun createSecurityInfoView(formField: SurveyFormField): DisclaimerView? {
        return context?.let { context ->
            DisclaimerView(context).apply {
                applyColorScheme(colorScheme)
                disclaimerLabel = formField.label
            }
        }
    }

    private fun createFieldLayoutParams(): ViewGroup.LayoutParams =
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The space below each text input comes from a dimension resource, rounded to whole
            // pixels.
            bottomMargin = resources.getDimensionPixelSize(DimenRes.formFieldSpacing)
        }

    // Every initial-validation view is checked; submitting stays enabled only if none is invalid.
    private fun updateSubmitState() {
        var hasInvalidField = false
        // Example: with three fields where the second child reports isInitiallyValid false,
        // hasInvalidField becomes true and the listener receives false. Indexes past the
        // container's end give null from getChildAt and are dropped.
        point?.allFields?.mapIndexed { index, _ ->
            formContainer.getChildAt(index)
        }?.filterNotNull()
            ?.filterIsInstance<InitialValidationView>()
            ?.forEach { if (!it.isInitiallyValid()) hasInvalidField = true }

        submitStateListener.onSubmitStateChanged(!hasInvalidField)
    }

    object Factory {
        @JvmStatic
        fun newInstance(formPoint: SurveyFormSurveyPoint): SurveyFormFragment {
            // Stores the point in the arguments under EXTRA_SURVEY_POINT, the same key onInit
            // reads back.
            return SurveyFormFragment().apply {
                val args = Bundle()
                args.putParcelable(EXTRA_SURVEY_POINT, formPoint)
                arguments = args
            }
        }
    }

    companion object {
        private const val EXTRA_SURVEY_POINT = "SURVEY_POINT"
    }
}
