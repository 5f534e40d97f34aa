package app.schedule2

/**
 *  Un objeto mínimo que invoca la accion con el indice dado
 */
internal class IndexedAction(
    private val action: (Int) -> Unit,
    private val index:Int): () -> Unit {
    override fun invoke() {
        // Binds a fixed index so the action works as a no-argument callback.
        action(index)
    }
}
