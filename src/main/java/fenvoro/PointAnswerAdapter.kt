/*
 * Base adapter for point answers: it holds the items, colour scheme and shape drawable that
 * subclasses bind, counts rows from items, and stores the click listener.
 */
package fenvoro

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

abstract class PointAnswerAdapter(
    protected val items: List<QuestionPointAnswer>,
    protected val colorScheme: MicroColorScheme,
    protected val shapeDrawable: Drawable?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by subclasses when binding, so set it before items are bound.
     */
    var listener: OnAnswerClickListener? = null

    override fun getItemCount(): Int = items.size

    interface OnAnswerClickListener {
        fun onAnswerClick(answer: QuestionPointAnswer)
    }
}
