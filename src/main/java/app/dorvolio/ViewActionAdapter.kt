/*
 * Adapts a VelteLioViewModel to a plain function, sending each action to handleAction.
 */
package app.dorvolio

private class ViewActionAdapter(
    private val viewModel: VelteLioViewModel,
) : (VelteLioAction) -> Unit {

    override fun invoke(action: VelteLioAction) {
        viewModel.handleAction(action)
    }
}
