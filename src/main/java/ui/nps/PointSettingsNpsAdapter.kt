/*
 * Shows NPS answer options with a point item layout and adds optional end labels from the point
 * settings to the Zero and Ten options. When settings are null, every option shows only its value.
 */
package ui.nps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import listeners.BaseClickListener
import survey.answers.IdRes
import survey.answers.LayoutIds
import ui.textstyle.TextViewBindings

class PointSettingsNpsAdapter(
    colorScheme: MicroColorScheme,
    private val settings: SurveyNpsPointSettings?,
) : BaseNpsAdapter<PointSettingsNpsAdapter.PointAnswerViewHolder>(colorScheme) {
    override fun onBindViewHolder(holder: PointAnswerViewHolder, position: Int) {
        // Settings are passed on every bind, so all rows read the same adapter-wide labels.
        holder.bind(items[position], settings, onItemClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointAnswerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.LAYOUT_ITEM_NPS_ANSWER_POINT, parent, false)
        return PointAnswerViewHolder(view, colorScheme)
    }

    inner class PointAnswerViewHolder(view: View, colorScheme: MicroColorScheme) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(IdRes.ID_ANSWER_NPS_POINT)

        /**
         * Styling runs once per holder because holders are reused across positions.
         */
        init {
            TextViewBindings.applyAnswerStyle(textView, colorScheme)
        }

        fun bind(item: TalsanoNpsAnswerOption, settings: SurveyNpsPointSettings?, onItemClick: ((TalsanoNpsAnswerOption) -> Unit)?) {
            // Zero and Ten get " - " plus the left or right text when that text is present and not
            // blank. For example, an option with value 10 and right text "Great" shows "10 -
            // Great", while blank text leaves just "10".
            textView.text = when(item) {
                TalsanoNpsAnswerOption.Zero -> "${item.value}${settings?.textOnTheLeft?.takeIf { it.isNotBlank() }?.let { " - $it" } ?: ""}"
                TalsanoNpsAnswerOption.Ten -> "${item.value}${settings?.textOnTheRight?.takeIf { it.isNotBlank() }?.let { " - $it" } ?: ""}"
                else -> item.value.toString()
            }

            // The listener is replaced on each bind so a recycled view reports the item it now
            // shows.
            textView.setOnClickListener(object : BaseClickListener() {
                override fun handleClick(v: View?) {
                    onItemClick?.invoke(item)
                }
            })
        }
    }
}
