/*
 * Shows point answers as rows: a tinted background panel, an optional tinted shape and a text
 * label. The first and last answers also carry the left and right captions from the shape
 * settings. Tinting happens once per holder; the label and the click handler are set on each bind.
 */
package fenvoro

import survey.answers.IdRes
import survey.answers.LayoutIds

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import app.click.BaseClickListener

import app.color.ColorUtils

import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.shape.SurveyPointShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class LabelPointAdapter(
    items: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    shapeDrawable: Drawable?,
    private val settings: SurveyPointShapeSettings?,
) : PointAnswerAdapter(items, colorScheme, shapeDrawable) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.labelPointItem, parent, false)
        return LabelViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as LabelViewHolder).bind(item, listener)
    }

    inner class LabelViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        private val backgroundView: View = view.findViewById(IdRes.labelPointBackground)
        private val shape: ImageView = view.findViewById(IdRes.labelPointShape)
        private val label: TextView = view.findViewById(IdRes.labelPointText)

        init {
            // The root is cleared so only the tinted background panel shows behind the row.
            view.setBackgroundColor(Color.TRANSPARENT)
            // The panel is tinted with SRC_IN in the answer colour at background opacity.
            val backgroundColor = ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.AnswerBackground.opacityValue)
            backgroundView.background.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor, BlendModeCompat.SRC_IN)
            // The same drawable object is set as the background of every holder's shape.
            shapeDrawable?.let {
                val porterColor = ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.ShapeNotSelected.opacityValue)
                val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(porterColor, BlendModeCompat.SRC_IN)
                this.shape.background = shapeDrawable
                this.shape.background.colorFilter = filter
            }
            label.setTextColor(colorScheme.answer)
        }

        fun bind(item: QuestionPointAnswer, onItemClick: OnAnswerClickListener?) {
            // Items are matched by id, and the first-item branch is checked first. With a single
            // item it gets only the left caption. Example: answer "1" with leftText "Poor" shows
            // "1 - Poor"; a null or blank caption shows just "1". Any item sharing the first or
            // last item's id gets that caption too.
            label.text = when (item.id) {
                items.firstOrNull()?.id -> item.possibleAnswer + (settings?.leftText.takeUnless { it.isNullOrBlank() }
                    ?.let { " - ${settings?.leftText}" } ?: "")
                items.lastOrNull()?.id -> item.possibleAnswer + (settings?.rightText.takeUnless { it.isNullOrBlank() }
                    ?.let { " - ${settings?.rightText}" } ?: "")

                else -> item.possibleAnswer
            }
            // The listener is passed in at bind time, so changing it later only affects items
            // bound afterwards.
            itemView.setOnClickListener(object : BaseClickListener() {
                override fun handleClick(v: View) {
                    onItemClick?.onAnswerClick(item)
                }
            })
        }
    }
}
