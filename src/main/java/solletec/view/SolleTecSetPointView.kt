/*
 * Adds the set point display and the listener setup to GridCodeView.
 */
package solletec.view

import privorio.PowerLevel
import Hd.GridCodeView

interface SolleTecSetPointView : GridCodeView {
	fun setSolleTecSetPoint(solleTecSetPoint: PowerLevel)
	fun initListeners()
}
