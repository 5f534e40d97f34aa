/*
 * Row that shows one changed parameter of a log as a name plus its old and new value, each read
 * from a string resource whose key is built from the feature id. bind picks between two key
 * schemes: entries with a scale factor use shared universal keys, and the others use keys scoped
 * to the feature and parameter id. A value with no value id is shown as its raw text.
 */
package com.privorio.obmerel.charger_dynamic_grid_codes.logs.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageLabelsBinding2
import app.extensions.getStringByName
import privorio.CalnoRaLogParam

class GridCodeLogView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageLabelsBinding2.inflate(LayoutInflater.from(context), this, true)

    fun bind(featureId: String, log: CalnoRaLogParam) {
        // The scale factor itself is never displayed; it only selects the key scheme.
        if (log.scaleFactor != null) {
            bindUniversalLog(featureId, log)
        } else {
            bindParamLog(featureId, log)
        }
    }

    private fun bindUniversalLog(featureId: String, log: CalnoRaLogParam) {
        binding.label1.text = context.getStringByName("universal_gridcode_$featureId")
        binding.label2.text = if (log.fromValueId.isNullOrEmpty()) {
            log.fromValue.toString()
        } else {
            // Universal value keys leave out the feature id, so one value id reads the same for
            // every feature.
            translateValue("universal_gridcode", log.fromValueId)
        }
        binding.label3.text = if (log.toValueId.isNullOrEmpty()) {
            log.toValue.toString()
        } else {
            translateValue("universal_gridcode", log.toValueId)
        }
    }

    private fun bindParamLog(featureId: String, log: CalnoRaLogParam) {
        // Example: featureId "X" and log id "Y" give the label key dynamic_gridcode_X_Y, and a
        // fromValueId "Z" then gives the value key dynamic_gridcode_X_Y_Z.
        val logName = "dynamic_gridcode_${featureId}_${log.id}"
        binding.label1.text = context.getStringByName(logName)
        binding.label2.text = if (log.fromValueId.isNullOrEmpty()) {
            log.fromValue.toString()
        } else {
            context.getStringByName("${logName}_${log.fromValueId}")
        }
        binding.label3.text = if (log.toValueId.isNullOrEmpty()) {
            log.toValue.toString()
        } else {
            context.getStringByName("${logName}_${log.toValueId}")
        }
    }

    // Falls back to the raw value id when no translated text exists.
    private fun translateValue(baseText: String, valueId: String?): CharSequence? {
        // The value id is lowercased for the lookup, so "ON" looks up universal_gridcode_on.
        val unitName = context.getStringByName("${baseText}_${valueId?.lowercase()}")
        return if (unitName.isNullOrEmpty()) {
            valueId
        } else {
            unitName
        }
    }

    companion object
}
