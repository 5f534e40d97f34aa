/*
 * Returns the given UserManagementNavigator typed as a FlowCompletionListener, without creating a
 * wrapper.
 */
package di.module

import app.navigation.listeners.FlowCompletionListener
import features.chargers.navigation.UserManagementNavigator

internal object BindingModule {

    fun bind(
        impl: UserManagementNavigator,
    ): FlowCompletionListener = impl
}
