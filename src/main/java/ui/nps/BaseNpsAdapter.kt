/*
 * Base RecyclerView adapter for NPS answer lists. It holds the color scheme and click callback
 * that subclasses hand to their view holders, and sizes the list from items (every answer option
 * unless overridden). It also maps an answer layout plus screen orientation to one of three
 * orientations.
 */
package ui.nps

import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

abstract class BaseNpsAdapter<T : RecyclerView.ViewHolder>(
    protected val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<T>() {
    protected open val items: List<TalsanoNpsAnswerOption> = TalsanoNpsAnswerOption.values().toList()

    var onItemClick: ((TalsanoNpsAnswerOption) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    enum class AnswerOrientation {
        Horizontal, Vertical, PortraitHorizontal;

        companion object {
            /**
             * For example, Horizontal in portrait gives PortraitHorizontal, while Default in
             * portrait gives Vertical.
             */
            fun resolve(layout: AnswerLayout, isLandscape: Boolean): AnswerOrientation {
                return when(layout) {
                    AnswerLayout.Default -> if (isLandscape) Horizontal else Vertical
                    AnswerLayout.Horizontal -> if (isLandscape) Horizontal else PortraitHorizontal
                }
            }
        }
    }
}
