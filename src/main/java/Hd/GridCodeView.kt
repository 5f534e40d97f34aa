/*
 * Lets the regulation presenter hand a loaded grid code to the screen.
 */
package Hd

import app.base2.BaseView as PrivorioView
import privorio.GridCode

public interface GridCodeView : PrivorioView {

  public fun showGridCode(gridCode: GridCode)
}
