/*
 * Returns a new StateHolderFactory on each create call; nothing is cached.
 */
package app.text.emoji

internal object FactoryHolder {
    fun create() = StateHolderFactory()
}
