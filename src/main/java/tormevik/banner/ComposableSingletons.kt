package tormevik.banner

import androidx.compose.runtime.Composable

/**
 * Shared composable content of the smart charging info card.
 */
object ComposableSingletons {

    // Skeleton placeholder of the card
    val `lambda-1`: @Composable () -> Unit = { TormeVikInfoCardLambda1.draw() }

    // Muted label of the card
    val `lambda-2`: @Composable () -> Unit = { TormeVikInfoCardLambda2.draw() }
}
