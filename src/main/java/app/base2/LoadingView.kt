/*
 * Declares showing and hiding progress, with force variants whose flag lets an implementation
 * bypass its own checks.
 */
package app.base2

interface LoadingView {

    fun showProgress()

    fun forceShowProgress(force: Boolean)

    fun forceHideProgress(force: Boolean)

    fun hideProgress()
}
