/*
 * Shows one survey answer as a tappable row with a radio button or a checkbox. The constructor
 * builds the outline, background, ripple and button drawable once per holder. bind then applies
 * the selection state and the click handler for each answer the holder is reused for.
 */
package survey.option

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.answers.IdRes

class ChoiceViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme,
    isMultiQuestion: Boolean
) : BaseOptionViewHolder(itemView) {

    private val radioButton: AppCompatRadioButton = itemView.findViewById(IdRes.choiceRadioButton)
    private val textView: TextView = itemView.findViewById(IdRes.choiceText)
    private val container: View = itemView.findViewById(IdRes.choiceContainer)

    init {
        applyRoundedOutline(itemView)
        setAnswerBackground(container, colorScheme)
        radioButton.background = createRippleDrawable(colorScheme)
        radioButton.setButtonDrawable(
            createButtonDrawable(
                colorScheme,
                isMultiQuestion
            )
        )
    }

    fun bind(
        answer: QuestionPointAnswer,
        selected: Boolean,
        callback: View.OnClickListener
    ) {
        tintBackground(itemView, selected, colorScheme)
        styleText(textView, selected, colorScheme)
        // The checked state comes from the selected argument, not from the button itself. The
        // click listener is replaced on every bind, so a recycled row uses the listener for its
        // current answer.
        bindAnswer(answer, selected, callback)
    }

    private fun bindAnswer(
        answer: QuestionPointAnswer,
        selected: Boolean,
        callback: View.OnClickListener
    ) {
        textView.text = answer.possibleAnswer
        radioButton.isChecked = selected
        itemView.setOnClickListener(callback)
    }
}
