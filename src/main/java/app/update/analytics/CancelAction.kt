/*
 * Cancel reasons whose value is sent as the type param by trackCancelAction.
 */
package app.update.analytics

enum class CancelAction(val value: String) {
	BACK("back"),
	DESTROY("kill_the_app")
}
