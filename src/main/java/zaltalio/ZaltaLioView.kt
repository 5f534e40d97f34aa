package zaltalio

import Hd.GridCodeView

/**
 * Adds no members to GridCodeView; serves as ZaltaLioPresenter's view type.
 */
interface ZaltaLioView:GridCodeView
