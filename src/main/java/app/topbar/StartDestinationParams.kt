package app.topbar

import androidx.navigation.NamedNavArgument
import com.google.common.collect.ImmutableList

/**
 * Model for parameters used for the start screen.
 * @param destination destination of the start screen
 * @param destinationArgs arguments for screen
 */
data class StartDestinationParams(
    val destination: String,
    val destinationArgs: ImmutableList<NamedNavArgument>,
)
