/*
 * Shows a survey answer that carries a free-text comment: the same radio or checkbox row as
 * ChoiceViewHolder, plus a MicroTalsanoTextInput. Styling happens once in the constructor. Each
 * bind applies the selection state, the click listener and the answer's stored comment.
 */
package survey.option

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import survey.answers.IdRes

class CommentChoiceViewHolder(
    itemView: View,
    private val colorScheme: MicroColorScheme,
    isMultiQuestion: Boolean
) : BaseOptionViewHolder(itemView) {

    private val radioButton: AppCompatRadioButton = itemView.findViewById(IdRes.commentChoiceRadioButton)
    private val textView: TextView = itemView.findViewById(IdRes.commentChoiceText)
    private val container: View = itemView.findViewById(IdRes.commentChoiceContainer)
    private val commentInput: MicroTalsanoTextInput = itemView.findViewById(IdRes.commentChoiceInput)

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
        commentInput.c(colorScheme)
    }

    fun bind(
        answer: QuestionPointAnswer,
        selected: Boolean,
        callback: View.OnClickListener
    ) {
        tintBackground(itemView, selected, colorScheme)
        styleText(textView, selected, colorScheme)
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

        with(commentInput) {
            // The lambda writes the string it receives into answer.comment, so the edited text is
            // kept on the QuestionPointAnswer object itself rather than in the holder.
            e(answer.comment, selected) { comment: String ->
                answer.comment = comment
            }
            // The comment field only takes up space while its answer is selected
            layoutParams = layoutParams.apply {
                // Assigning layoutParams back requests a new layout. Height 0 hides the field
                // without changing its visibility, and WRAP_CONTENT lets it size to its content.
                height = if (selected) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            }
        }
    }
}
