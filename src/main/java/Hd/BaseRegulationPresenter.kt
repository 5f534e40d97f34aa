/*
 * Fetches the grid code once start is called and shows it. loadGridCode launches a coroutine,
 * awaits the use case, and on Success passes the value to renderGridCode, which subclasses can
 * override. On Failure the error is only logged at debug level, and the view is not called.
 */
package Hd

import app.analytics.Analytics
import app.base2.BasePresenter
import usecase.GetGridCodeUseCase
import app.result.OperationResult as PrivorioResult
import kotlinx.coroutines.launch
import logging.LogHelper
import privorio.GridCode

open class BaseRegulationPresenter<V : GridCodeView>(
  private val view: V?,
  private val getGridCodeUseCase: GetGridCodeUseCase,
  analytics: Analytics,
) : BasePresenter(view, analytics) {

  public fun start() {
    loadGridCode()
  }

  private fun loadGridCode() {
    launch {
      val gridCodeResult = getGridCodeUseCase.execute()
      if (gridCodeResult is PrivorioResult.Failure) {
        val exception = gridCodeResult.error
        LogHelper.debug("error getting gridcode $exception")
      }
      if (gridCodeResult is PrivorioResult.Success) {
        val codeRegulation = gridCodeResult.value
        LogHelper.debug("gridcode $codeRegulation")
        renderGridCode(codeRegulation)
      }
    }
  }

  protected open fun renderGridCode(gridCode: GridCode) {
    view?.showGridCode(gridCode)
  }
}
