package au

/**
 * The MID settings form as the screen reads it: the toggle, the tariff and label texts, and
 * whether the energy tab is selected.
 */
data class PelreFen(
  val isEnabled: Boolean,
  val tariff: String?,
  val isEnergyTab: Boolean,
  val label: String?,
)
