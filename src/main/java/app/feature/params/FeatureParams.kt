/*
 * Queries and updates a feature's params: a param counts as changed once newValue is set, and
 * change detection, invalid-name listing and overall validity all look only at that changed
 * subset, which updateParamValue fills.
 */
package app.feature.params

import logging.LogHelper
import app.feature.params.FeatureParamOptionListUIModel as FeatureParamOptionList
import app.feature.params.FeatureParamRangeUIModel as FeatureParamRange
import app.feature.params.FeatureParamUIModel as FeatureParam
import app.feature.params.FeatureUiModel as FeatureUIModel

fun FeatureUIModel.getChangedParams(): List<FeatureParam> {
    return params.filter { it.newValue != null }
}

fun FeatureUIModel.hasChanged(): Boolean {
    return getChangedParams().isNotEmpty()
}

fun FeatureUIModel.getInvalidNames(): List<String> =
    getChangedParams()
        .filter { !it.isParamValid() }
        .map { it.name }

fun FeatureParamOptionRange.getMaxRangeItem(): FeatureParamRange? =
    list.withIndex().maxByOrNull { it.value.end }?.value

fun FeatureParamOptionRange.getMinRangeItem(): FeatureParamRange? =
    list.withIndex().minByOrNull { it.value.start }?.value

fun FeatureParamOptionList.getLabelForValue(value: Int): String? =
    list.firstOrNull { it.value == value }?.name

fun FeatureParam.isParamValid(): Boolean {
    // An unset newValue counts as valid, and only single and double range options are checked.
    return when (val opt = option) {
        is FeatureParamOptionRange.FeatureParamOptionSingleRangeUIModel -> {
            newValue?.let(opt::isValueInRange) ?: true
        }
        is FeatureParamOptionRange.FeatureParamOptionDoubleRangeUIModel -> {
            newValue?.let(opt::isValueInRange) ?: true
        }
        else -> true
    }
}

fun FeatureUIModel.areAllParamsValid(): Boolean =
    getChangedParams().all { it.isParamValid() }

/**
 * Values at or below start pass, and above it the offset must divide by step; e.g. with start 10
 * and step 5, 20 passes and 22 fails.
 */
private fun isStepAligned(value: Int, range: FeatureParamRange): Boolean {
    val diff = value - range.start
    return (diff <= 0) || (diff % range.step == 0)
}

fun Int.isValueAligned(range: FeatureParamRange): Boolean {
    return isStepAligned(this, range)
}

fun FeatureUIModel.updateParamValue(idParam: String, value: Int) {
    // Only the first param with this id is set, and an unknown id is ignored; the log shows the
    // pending value, else the original.
    params.firstOrNull { it.id == idParam }
        ?.let { param ->
            LogHelper.debug(
                "Feature param $idParam changed from " +
                "${param.newValue ?: param.value} to $value"
            )
            param.newValue = value
        }
}
