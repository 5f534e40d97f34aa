/*
 * Grid presenter with no members of its own; it passes the view, the grid code use case and
 * analytics to BaseRegulationPresenter.
 */
package app.grid

import app.analytics.Analytics
import Hd.BaseRegulationPresenter
import usecase.GetGridCodeUseCase
class GridPresenter(
    view: GridView,
    getGridCodeUseCase: GetGridCodeUseCase,
    analytics: Analytics,
) : BaseRegulationPresenter<GridView>(view, getGridCodeUseCase, analytics)
