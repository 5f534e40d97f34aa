/*
 * Extends the loading calls with navigation to the main screen, plus error and info messages that
 * do nothing by default.
 */
package app.base2

interface BaseView : LoadingView {

    fun navigateToMain()

    fun showErrorMessage() {}

    fun showInfoMessage() {}


}
