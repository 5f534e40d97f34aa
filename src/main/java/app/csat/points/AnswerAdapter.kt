/*
 * Shows each survey point answer as a styled text row and reports taps through a replaceable
 * listener. The owning fragment sets the listener while started and clears it when stopped; a
 * holder reads the listener only at click time, so rows bound earlier follow those changes.
 */
package app.csat.points

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import survey.answers.IdRes
import survey.answers.LayoutIds
import talsano.view.BaseClickListener
import ui.textstyle.applyAnswerStyle

/**
 * [RecyclerView.Adapter] for displaying [QuestionPointAnswer] in a [SurveyPointFragment].
 */
class AnswerAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, taps on answers are ignored.
     */
    var listener: OnAnswerSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnswerViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.survey_point_answer, parent, false),
            colorScheme,
        )
    }

    /**
     * onCreateViewHolder only ever creates AnswerViewHolder, so this safe cast always succeeds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? AnswerViewHolder)?.bind(answers[position])
    }

    override fun getItemCount(): Int = answers.size

    inner class AnswerViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {

        /**
         * Throws if the inflated layout lacks the answer text view; the color scheme is applied
         * once per holder, not on every bind.
         */
        private val answerText: TextView = view.findViewById<TextView>(IdRes.answer_text)!!.also {
            it.applyAnswerStyle(colorScheme)
        }

        fun bind(answer: QuestionPointAnswer) {
            answerText.text = answer.possibleAnswer
            // A fresh click listener is set on each bind, so a recycled holder reports the answer
            // it currently shows rather than an earlier one.
            answerText.setOnClickListener(object : BaseClickListener() {
                override fun onClicked(v: View) {
                    listener?.onAnswerSelected(answer)
                }
            })
        }
    }

    fun interface OnAnswerSelectedListener {
        fun onAnswerSelected(answer: QuestionPointAnswer)
    }
}
