package app.ui

/**
 * An interface to implement a listener for toggle view elements.
 */
interface ToggleListener {
  /**
   * Change view field condition to be enabled or disabled.
   */
  fun setEnabled(value: Boolean)

  /**
   * Change the active, selected state of this view.
   */
  fun setSelected(value: Boolean)
}
