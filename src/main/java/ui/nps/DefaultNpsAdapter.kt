/*
 * Shows each NPS answer option as its numeric value in an inflated item layout and reports taps
 * through the base adapter's onItemClick. Holders are styled once when created; binding sets the
 * text and a new click listener.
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

class DefaultNpsAdapter(
    colorScheme: MicroColorScheme,
) : BaseNpsAdapter<DefaultNpsAdapter.DefaultAnswerViewHolder>(colorScheme) {
    override fun onBindViewHolder(holder: DefaultAnswerViewHolder, position: Int) {
        // The callback is read at bind time, so a callback assigned later reaches only rows bound
        // after that.
        holder.bind(items[position], onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultAnswerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.LAYOUT_ITEM_NPS_ANSWER, parent, false)
        return DefaultAnswerViewHolder(view, colorScheme)
    }

    inner class DefaultAnswerViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(IdRes.ID_ANSWER_NPS)

        /**
         * Styling runs once per holder, since RecyclerView reuses holders across positions.
         */
        init {
            TextViewBindings.applyAnswerStyle(textView, colorScheme)
        }

        fun bind(item: TalsanoNpsAnswerOption, onItemClick: ((TalsanoNpsAnswerOption) -> Unit)?) {
            textView.text = item.value.toString()

            // A new listener replaces the previous one on each bind, so a recycled view reports
            // its current item.
            textView.setOnClickListener(object : BaseClickListener() {
                override fun handleClick(v: View?) {
                    onItemClick?.invoke(item)
                }
            })
        }
    }
}
