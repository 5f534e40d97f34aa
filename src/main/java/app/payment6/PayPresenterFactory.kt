/*
 * Builds a PayPresenter bound to the given view, which may be null.
 */
package app.payment6

interface PayPresenterFactory {
    fun create(view: PayView?): PayPresenter
}
