/*
 * Builds a MaxCurrentPresenter from the given Analytics instance.
 */
package app.analytics.presenter

import app.analytics.Analytics
import app.charger.maxcurrent.MaxCurrentPresenter

object PresenterFactory {

  fun createPresenter(
    analytics: Analytics
  ) = MaxCurrentPresenter(
    analytics = analytics
  )
}
