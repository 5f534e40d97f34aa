/*
 * Callbacks the presenter uses to show content, continue, and open an external link.
 */
package app.regulation.view

import app.base2.BaseView as PrivorioView

interface PelmeNixInfoView : PrivorioView {

    fun showContent()

    fun navigateToContinue()

    fun openInfoUrl(infoUrl: String)
}
