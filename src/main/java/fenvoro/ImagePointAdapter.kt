/*
 * Shows point answers as tappable squares: the shared shape drawable, tinted in the scheme's
 * answer colour, with the answer text beneath. Each holder is tinted once when created, and each
 * bind sets the text, the size and the click handler.
 */
package fenvoro

import survey.answers.IdRes
import survey.answers.LayoutIds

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
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * itemWidth is used for both the width and the height of each shape.
 */
class ImagePointAdapter(
    items: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    shapeDrawable: Drawable?,
    private val itemWidth: Int,
) : PointAnswerAdapter(items, colorScheme, shapeDrawable) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.imagePointItem, parent, false)
        return ImageViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as ImageViewHolder).bind(item, listener, itemWidth)
    }

    inner class ImageViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(IdRes.imagePointShape)
        private val label: TextView = view.findViewById(IdRes.imagePointText)

        init {
            // With no drawable the layout's own background is kept.
            shapeDrawable?.let { drawable ->
                val porterColor = ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.ShapeNotSelected.opacityValue)
                val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(porterColor, BlendModeCompat.SRC_IN)
                this.image.background = drawable
                // SRC_IN fills the drawable's visible pixels with the answer colour at
                // not-selected opacity while its outline is kept.
                this.image.background.colorFilter = filter
            }
            label.setTextColor(colorScheme.answer)
        }

        fun bind(item: QuestionPointAnswer, listener: OnAnswerClickListener?, itemSize: Int) {
            label.text = item.possibleAnswer

            // Width and height both take itemSize, so a value of 48 gives a 48 by 48 shape.
            val layoutParams = image.layoutParams
            layoutParams.width = itemSize
            layoutParams.height = itemSize
            image.layoutParams = layoutParams

            // The adapter's listener is read at bind time, so one set later only applies to items
            // bound afterwards.
            itemView.setOnClickListener(object : BaseClickListener() {
                override fun handleClick(v: View) {
                    listener?.onAnswerClick(item)
                }
            })
        }
    }
}
