/*
 * Converts feature descriptions from the privorio package into UI models, and converts edited UI
 * parameters back into a feature set. Each parameter receives a universal-prefixed or
 * dynamic-prefixed name, depending on whether it has a scale factor. Each parameter also receives
 * a single or double range option, a default two-state option, or a list of named choices. When
 * sending values back, each parameter's pending newValue is used if set, and its original value
 * otherwise.
 */
package app.feature.params

import app.feature.params.FeatureParamOptionRange.FeatureParamOptionDoubleRangeUIModel
import app.feature.params.FeatureParamOptionRange.FeatureParamOptionSingleRangeUIModel
import privorio.PrivorioCalnoRaFeature as CalnoRaFeature
import privorio.PrivorioCalnoRaFeatureParam as CalnoRaFeatureParam
import privorio.PrivorioCalnoRaFeatureParamItem as CalnoRaFeatureParamItem
import privorio.PrivorioCalnoRaFeatureParamRange as CalnoRaFeatureParamRange
import privorio.PrivorioCalnoRaFeatureParamSet as CalnoRaFeatureParamSet
import privorio.CalnoRaFeatureSet

object GridCodeMapper {

    fun mapFeature(privorioCalnoRaFeature: CalnoRaFeature): FeatureUiModel {
        val id = privorioCalnoRaFeature.id
        // The feature is treated as universal when its first parameter has a scale factor. A
        // feature with no parameters gets the dynamic prefix.
        val configId = if (privorioCalnoRaFeature.scaleFactor != null) {
            UNIVERSAL_GRID_CODE_PREFIX + privorioCalnoRaFeature.id
        } else {
            DYNAMIC_GRID_CODE_PREFIX + privorioCalnoRaFeature.id
        }
        val params = privorioCalnoRaFeature.parameters.map { buildParam(privorioCalnoRaFeature.id, it) }
        return FeatureUiModel(id, configId, params)
    }

    fun toFeatureParams(featureId: String, params: List<FeatureParamUIModel>): CalnoRaFeatureSet =
        CalnoRaFeatureSet(featureId, params.map { it.toParamValue() })

    private fun buildParam(featureId: String, param: CalnoRaFeatureParam): FeatureParamUIModel {
        // This is decided per parameter, so names within one feature can mix prefixes when only
        // some parameters have a scale factor.
        val isUniversal = param.scaleFactor != null
        val id = param.id
        val subgroup = if (isUniversal) param.universalSubgroup() else null
        val name = if (isUniversal) param.universalName() else param.dynamicName(featureId)

        val configurable = param.configurable
        val value = param.value
        val scaleFactor = param.scaleFactor ?: 1

        val dynamicParamRanges = param.range
        // Ranges take precedence: when they are present, the parameter's list items are not
        // consulted.
        if (dynamicParamRanges != null) {
            // Ids starting with pf_set get the double range, which also accepts negated values.
            val option = if (param.id.startsWith(PF_SET_PARAM_ID)) {
                dynamicParamRanges.buildDoubleRange(param.scaleFactor ?: 1)
            } else {
                dynamicParamRanges.buildSingleRange(param.scaleFactor ?: 1)
            }
            return FeatureParamUIModel(id, subgroup, name, configurable, value, scaleFactor = scaleFactor, option = option)
        }

        // Example: a value of 1 with items (null, 0) and (null, 1) yields the default option.
        // Adding a third item, or naming either item, falls back to the list option.
        val option = if (param.value in 0..1) {
            // Exactly two unnamed items valued 0 or 1 use the default option
            val boolIndexes = param.list.filter { it.name == null && it.value in 0..1 }
            if (boolIndexes.size == 2 && param.list.size == 2) {
                FeatureParamOptionDefault
            } else {
                param.list.buildOptionList(featureId, param.id)
            }
        } else {
            param.list.buildOptionList(featureId, param.id)
        }
        return FeatureParamUIModel(id, subgroup, name, configurable, value, scaleFactor = scaleFactor, option = option)
    }

    /**
     * Example: the id "volt.max" gives "grid_code_universal_volt", and an id without a dot gives
     * null.
     */
    private fun CalnoRaFeatureParam.universalSubgroup(): String? =
        id.takeIf { it.contains('.') }?.split(".")?.first()?.let { UNIVERSAL_GRID_CODE_PREFIX + it }

    /**
     * Example: "volt.max" gives "grid_code_universal_max"; without a dot, the whole id is used.
     */
    private fun CalnoRaFeatureParam.universalName(): String =
        UNIVERSAL_GRID_CODE_PREFIX + id.split(".").last()

    /**
     * Example: feature "f1" with parameter "p2" gives "grid_code_dynamic_f1_p2".
     */
    private fun CalnoRaFeatureParam.dynamicName(featureId: String): String =
        DYNAMIC_GRID_CODE_PREFIX + featureId + "_" + id

    private fun List<CalnoRaFeatureParamRange>.buildSingleRange(scaleFactor: Int): FeatureParamOptionSingleRangeUIModel =
        FeatureParamOptionSingleRangeUIModel(map { it.buildRangeItem(scaleFactor) })

    private fun List<CalnoRaFeatureParamRange>.buildDoubleRange(scaleFactor: Int): FeatureParamOptionDoubleRangeUIModel =
        FeatureParamOptionDoubleRangeUIModel(map { it.buildRangeItem(scaleFactor) })

    private fun CalnoRaFeatureParamRange.buildRangeItem(scaleFactor: Int): FeatureParamRangeUIModel {
        return FeatureParamRangeUIModel(start, end, step, scaleFactor)
    }

    private fun List<CalnoRaFeatureParamItem>.buildOptionList(featureId: String, paramId: String): FeatureParamOptionListUIModel {
        return FeatureParamOptionListUIModel(map { it.buildOption(featureId, paramId) })
    }

    private fun CalnoRaFeatureParamItem.buildOption(featureId: String, paramId: String): FeatureParamListUIModel {
        // Unnamed items keep a null name. A named item gets the dynamic prefix plus the feature
        // id, parameter id and item name, joined by underscores.
        val itemName = name?.let {
            DYNAMIC_GRID_CODE_PREFIX + featureId + "_" + paramId + "_" + it
        }
        return FeatureParamListUIModel(itemName, value)
    }

    /**
     * A pending newValue wins; otherwise the unchanged original value is sent.
     */
    private fun FeatureParamUIModel.toParamValue(): CalnoRaFeatureParamSet =
        CalnoRaFeatureParamSet(id, newValue ?: value)

    /**
     * Only the first parameter is consulted, so an empty parameter list yields null.
     */
    private val CalnoRaFeature.scaleFactor: Int?
        get() = parameters.firstOrNull()?.scaleFactor
}

/** Resource-name prefixes of the titles for universal and dynamic grid code parameters. */
private const val UNIVERSAL_GRID_CODE_PREFIX = "grid_code_universal_"
private const val DYNAMIC_GRID_CODE_PREFIX = "grid_code_dynamic_"

/** The power-factor set parameter, whose ranges form a double range. */
private const val PF_SET_PARAM_ID = "pf_set"
