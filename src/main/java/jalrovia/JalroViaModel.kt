/*
 * Pairs the display models for the start and end buttons.
 */
package jalrovia

import app.button.state.StateIconButtonModel

data class JalroViaModel(
    val startButtonModel: StateIconButtonModel,
    val endButtonModel: StateIconButtonModel
)
