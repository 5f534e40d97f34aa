/*
 * Shows log entries in a RecyclerView with a single row type. Each row shows the user's name and
 * email plus the entry's time and date, both taken from dateInMilliSeconds. Tapping a row passes
 * the log's id to itemClickListener.
 */
package logs.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateUtils
import app.ui.binding.ItemLogBinding
import privorio.CalnoRaLog

class LogsAdapter(
    logsList: List<CalnoRaLog>,
    val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not redraw anything by itself; the adapter's notify methods must
     * also be called for the rows to change.
     */
    var logs: List<CalnoRaLog> = logsList

    override fun getItemCount(): Int {
        return logs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LogViewHolder.
        return (holder as LogViewHolder).bind(logs[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLogBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return LogViewHolder(binding)
    }

    /**
     * Declared inner so that it can reach the adapter's itemClickListener.
     */
    inner class LogViewHolder(private val binding: ItemLogBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(log: CalnoRaLog) {
            binding.logUserName.text = log.userName
            binding.logUserEmail.text = log.userEmail
            binding.logDateTime.text = DateUtils.formatHourMinute(log.dateInMilliSeconds)
            binding.logDate.text = DateUtils.formatShortDate(log.dateInMilliSeconds)
            // The listener is set again on every bind, so a recycled row reports the id of the log
            // it currently shows.
            binding.logContainer.setOnClickListener {
                itemClickListener(log.id)
            }
        }
    }
}
