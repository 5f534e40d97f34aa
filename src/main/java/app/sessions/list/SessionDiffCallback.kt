/*
 * Compares session list items for DiffUtil. Item identity is full equality, while contents compare
 * only the date for headers or the session start time for sessions. Items of different kinds never
 * count as having the same contents.
 */
package app.sessions.list

import androidx.recyclerview.widget.DiffUtil
import app.session3.SessionFilter

class SessionDiffCallback : DiffUtil.ItemCallback<SessionFilter>() {

    override fun areItemsTheSame(oldItem: SessionFilter, newItem: SessionFilter): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SessionFilter, newItem: SessionFilter): Boolean {
        return if (oldItem is SessionFilter.ByDate && newItem is SessionFilter.ByDate) {
            oldItem.date == newItem.date
        } else if (oldItem is SessionFilter.BySession && newItem is SessionFilter.BySession) {
            oldItem.session?.startInMillis == newItem.session?.startInMillis
        } else {
            false
        }
    }
}
