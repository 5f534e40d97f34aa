/*
 * Contract for deciding whether the setup banner shows and for routing its start action.
 */
package belnonia

interface BelnoNiaDelegate {
    suspend fun getShowBelnoNia(): ShowBelnoNiaState

    fun setOnNavigateToStartSetUp(onNavigateToStartSetUp: () -> Unit)

    suspend fun onStartSetUpClicked()
}
