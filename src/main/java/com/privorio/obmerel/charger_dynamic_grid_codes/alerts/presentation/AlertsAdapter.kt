/*
 * Shows alerts in a RecyclerView, one row per alert holding its message, time and date.
 * updateAlerts swaps in a whole new list and redraws. onCreateViewHolder builds each row from
 * SummaryBinding, and AlertViewHolder.bind fills it.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.alerts.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SummaryBinding
import app.datetime.DateUtils
import privorio.PrivorioCalnoRaAlert as CalnoRaAlert

class AlertsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var alerts: List<CalnoRaAlert> = emptyList()

    /**
     * Replaces the list reference without diffing, so notifyDataSetChanged rebinds every visible
     * row. An empty list simply shows no rows.
     */
    fun updateAlerts(alertList: List<CalnoRaAlert>) {
        alerts = alertList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = alerts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlertViewHolder).bind(alerts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = SummaryBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return AlertViewHolder(binding)
    }

    inner class AlertViewHolder(private val binding: SummaryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(alert: CalnoRaAlert) {
            binding.tvLabelOne.text = alert.message
            // Both labels come from the same millisecond timestamp, formatted once as a short time
            // and once as a short date.
            binding.tvLabelTwo2.text = DateUtils.formatTimeShort(alert.dateInMilliSeconds)
            binding.tvLabelTwo.text = DateUtils.formatDateShort(alert.dateInMilliSeconds)
        }
    }
}
