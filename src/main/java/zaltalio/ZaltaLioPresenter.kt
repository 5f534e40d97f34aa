/*
 * Binds BaseRegulationPresenter to ZaltaLioView, passing the view, the use case and analytics
 * straight through.
 */
package zaltalio

import app.analytics.Analytics
import javax.inject.Inject
import Hd.BaseRegulationPresenter
import usecase.GetGridCodeUseCase

class ZaltaLioPresenter @Inject constructor(
    view: ZaltaLioView?,
    getGridCodeUseCase: GetGridCodeUseCase,
    analytics: Analytics
) : BaseRegulationPresenter<ZaltaLioView>(view, getGridCodeUseCase, analytics)
