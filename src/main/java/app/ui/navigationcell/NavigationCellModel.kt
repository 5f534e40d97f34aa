package app.ui.navigationcell

import ui.cellmolecule.CellImageConfig

/**
 * A view model for the Navigation Cell molecule.
 * State [hideNavigationIndicator] is to show/hide the trailing navigation indicator.
 * Trailing navigation indicator is shown by default.
 *
 * @property title The title of the cell
 * @property description The optional description of the cell
 * @property loading The loading state of the description
 * @property variant The different variants
 * @property state The state of the cell
 * @property action The action to be performed when the cell is clicked
 */
data class NavigationCellModel(
	val title: String,
	val description: String? = null,
	val loading: Boolean = false,
	val variant: Variant = Variant.Simple(),
	val state: CellState = CellState.ENABLED,
	val hideNavigationIndicator: Boolean = false,
	val showDivider: Boolean = true,
	val action: () -> Unit
) {

	/**
	 * Defines the different variants of the navigation cell
	 */
	sealed class Variant {
		/**
		 * Default version with optional navigation info text
		 */
		data class Simple(val navigationInfo: String? = null) : Variant()

		/**
		 * Shows configurable leading icon
		 */
		data class Icon(
			val resource: Int
		) : Variant()

		/**
		 * Shows configurable leading image
		 */
		data class Image(
			val config: CellImageConfig
		) : Variant()
	}

	/**
	 * Defines the different states of the navigation cell
	 */
	enum class CellState {
		/**
		 * State in which the cell is enabled and can be tapped.
		 */
		ENABLED,

		/**
		 * State in which the cell is disabled and cannot be tapped.
		 */
		DISABLED,

		/**
		 * State in which the cell is in an error state.
		 */
		ERROR,
	}
}
