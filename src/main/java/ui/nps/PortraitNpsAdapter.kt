/*
 * Shows the portrait-horizontal subset of NPS answer options as square cells, using a portrait
 * item layout. The caller fixes the cell side length, which passes from the adapter to each
 * holder. Binding resizes the text view before setting the value and the click listener.
 */
package ui.nps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import listeners.BaseClickListener
import survey.answers.IdRes
import survey.answers.LayoutIds
import ui.textstyle.TextViewBindings

class PortraitNpsAdapter(
    colorScheme: MicroColorScheme,
    private val itemWidth: Int,
) : BaseNpsAdapter<PortraitNpsAdapter.PortraitAnswerViewHolder>(colorScheme) {
    /**
     * Overriding the list changes getItemCount and every position lookup to follow
     * portraitHorizontalAnswers.
     */
    override val items: List<TalsanoNpsAnswerOption> = TalsanoNpsAnswerOption.portraitHorizontalAnswers
    override fun onBindViewHolder(holder: PortraitAnswerViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortraitAnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(LayoutIds.LAYOUT_ITEM_NPS_ANSWER_PORTRAIT, parent, false)
        return PortraitAnswerViewHolder(view, colorScheme, itemWidth)

    }

    /**
     * This is not an inner class, so the width is passed in rather than read from the adapter.
     */
    class PortraitAnswerViewHolder(
        view: View,
        colorScheme: MicroColorScheme,
        private val itemWidth: Int,
    ) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(IdRes.ID_ANSWER_NPS_PORTRAIT)

        init {
            TextViewBindings.applyAnswerStyle(textView, colorScheme)
        }

        fun bind(item: TalsanoNpsAnswerOption, onItemClick: ((TalsanoNpsAnswerOption) -> Unit)?) {
            // Width and height both take itemWidth; for example, 120 gives a 120 by 120 pixel
            // cell. Reassigning the params makes the view request a new layout.
            textView.layoutParams.let {
                it.width = itemWidth
                it.height = itemWidth
                textView.layoutParams = it
            }

            textView.text = item.value.toString()

            // The listener is replaced on each bind so a reused holder reports its current item.
            textView.setOnClickListener(object : BaseClickListener() {
                override fun handleClick(v: View?) {
                    onItemClick?.invoke(item)
                }
            })
        }
    }
}
