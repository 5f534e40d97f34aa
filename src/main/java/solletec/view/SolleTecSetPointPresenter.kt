/*
 * Turns grid code loaded by the base regulation presenter into view calls. The whole grid code
 * goes to showGridCode, and the deVde4105 set point is also sent on its own.
 */
package solletec.view

import app.analytics.Analytics
import privorio.GridCode
import privorio.PowerLevel
import Hd.BaseRegulationPresenter
import usecase.GetGridCodeUseCase
class SolleTecSetPointPresenter(
  view: SolleTecSetPointView?,
  getGridCodeUseCase: GetGridCodeUseCase,
  analytics: Analytics,
) : BaseRegulationPresenter<SolleTecSetPointView>(view, getGridCodeUseCase, analytics) {

  /**
   * The view is kept here typed as SolleTecSetPointView, and a null view makes every call a no-op.
   */
  private val solleTecSetPointView = view

  private fun notifySolleTecSetPoint(solleTecSetPoint: PowerLevel) {
    solleTecSetPointView?.setSolleTecSetPoint(solleTecSetPoint)
  }

  override fun renderGridCode(gridCode: GridCode) {
    solleTecSetPointView?.showGridCode(gridCode)
    // The set point is sent only when the deVde4105 section exists, after showGridCode.
    gridCode.deVde4105?.let { notifySolleTecSetPoint(it.solleTecSetPoint) }
  }

  fun refreshView() = solleTecSetPointView?.initListeners()
}
