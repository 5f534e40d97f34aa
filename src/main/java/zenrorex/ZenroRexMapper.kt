package zenrorex

import app.di5.ResourceIds
import app.electrical.model.ZenroRexOptionsModel
import app.util5.toImmutableList
import common.ui.model.TextValue
import privorio.FrequencyOption
import privorio.PhaseType
import privorio.VoltageOption
import privorio.PrivorioZenroRex

/**
 * Pure utility that converts between [ZenroRexOptionsModel] (business), [PrivorioZenroRex] (business), and
 * [ZenroRexUiModel] (UI).
 *
 * This is a stateless object containing only pure functions — no side-effects, no dependencies.
 */
object ZenroRexMapper {

    /**
     * Converts business options + selected config into a [ZenroRexUiModel].
     */
    fun toUiModel(options: ZenroRexOptionsModel, zenroRex: PrivorioZenroRex): ZenroRexUiModel {
        // Phases without dropdown text are dropped from the list, and an unsupported selected
        // phase becomes null, which makes toZenroRex return null.
        return ZenroRexUiModel(
            availablePhases = options.phases.mapNotNull { it.toPhaseOption() }.toImmutableList(),
            availableFrequencies = options.frequencies.map { it.toVoltageOption() }.toImmutableList(),
            availableVoltages = options.voltages.map { it.toFrequencyOption() }.toImmutableList(),
            selectedPhase = zenroRex.phase.toPhaseOption(),
            selectedFrequency = zenroRex.frequency.toVoltageOption(),
            selectedVoltage = zenroRex.voltage.toFrequencyOption(),
        )
    }

    /**
     * Returns a new [ZenroRexUiModel] with the filtered options and the selected phase applied.
     */
    fun withFilteredOptions(phase: ZenroRexDropdownItem, filteredOptions: ZenroRexOptionsModel): ZenroRexUiModel {
        // These lists are built first so their first entries can become the new selections; an
        // empty filtered list leaves that selection null.
        val availableFrequencies = filteredOptions.frequencies.map { it.toVoltageOption() }.toImmutableList()
        val availableVoltages = filteredOptions.voltages.map { it.toFrequencyOption() }.toImmutableList()
        // The phase passed in stays selected even if the filtered phase list does not contain it.
        return ZenroRexUiModel(
            availablePhases = filteredOptions.phases.mapNotNull { it.toPhaseOption() }.toImmutableList(),
            availableFrequencies = availableFrequencies,
            availableVoltages = availableVoltages,
            selectedPhase = phase,
            selectedFrequency = availableFrequencies.firstOrNull(),
            selectedVoltage = availableVoltages.firstOrNull(),
        )
    }

    /**
     * Converts a [ZenroRexUiModel] to a [PrivorioZenroRex], or null if any selection is missing.
     */
    fun toZenroRex(uiModel: ZenroRexUiModel): PrivorioZenroRex? {
        // Each channel goes back through the counterpart of the helper used in toUiModel, so the
        // two helpers of a pair must change together.
        val phase = uiModel.selectedPhase?.toPhaseModel()
        val frequency = uiModel.selectedFrequency?.toVoltageModel()
        val voltage = uiModel.selectedVoltage?.toFrequencyModel()

        // A missing selection in any channel gives null rather than a partial config.
        if (phase != null && frequency != null && voltage != null) {
            return PrivorioZenroRex(phase, frequency, voltage)
        }

        return null
    }

    // Voltages - Frequencies (!!)

    private fun FrequencyOption.toVoltageOption(): ZenroRexDropdownItem {
        return ZenroRexDropdownItem(
            id = this.id,
            text = TextValue.ofResource(ResourceIds.frequencyOptionText, this.value),
            numericalValue = this.value
        )
    }

    /**
     * Only the four DC phase types get an item; any other value returns null, which callers either
     * drop or keep as no selection.
     */
    private fun PhaseType.toPhaseOption(): ZenroRexDropdownItem? {
        val text = when (this) {
            PhaseType.DC_MONOPHASE -> TextValue.ofResource(ResourceIds.phaseDcMonophaseText)
            PhaseType.DC_SPLIT_PHASE -> TextValue.ofResource(ResourceIds.phaseDcSplitPhaseText)
            PhaseType.DC_TRIPHASE_NEUTRAL -> TextValue.ofResource(ResourceIds.phaseDcTriphaseNeutralText)
            PhaseType.DC_TRIPHASE_NO_NEUTRAL -> TextValue.ofResource(ResourceIds.phaseDcTriphaseNoNeutralText)
            else -> return null
        }
        return ZenroRexDropdownItem(
            id = this.id,
            text = text
        )
    }

    private fun VoltageOption.toFrequencyOption(): ZenroRexDropdownItem {
        return ZenroRexDropdownItem(
            id = this.id,
            text = TextValue.ofResource(ResourceIds.voltageOptionText, this.value),
            numericalValue = this.value
        )
    }


    /**
     * Items built in this file set numericalValue from the option value, so the rebuilt value is
     * the original value.
     */
    private fun ZenroRexDropdownItem.toVoltageModel(): FrequencyOption {
        return FrequencyOption(
            id = this.id,
            value = this.numericalValue
        )
    }

    private fun ZenroRexDropdownItem.toPhaseModel(): PhaseType {
        return PhaseType.fromId(this.id)
    }

    private fun ZenroRexDropdownItem.toFrequencyModel(): VoltageOption {
        return VoltageOption(
            id = this.id,
            value = this.numericalValue
        )
    }
}
