/*
 * Turns a possibly null RalroFen error into a TroubleshootingModel of string resource ids for a
 * troubleshooting card. Each listed error gets its own title. All listed errors except
 * network-unavailable also get a message. A primary button is added only for network-unavailable,
 * insufficient funds, processing errors and the fallback, so the other card errors show no action.
 * A null error matches no branch and falls to else, giving the processing-error card. No branch
 * sets secondaryButtonText, so it stays null in every result.
 */
package app.troubleshooting

import cardmessage.CardStyle
import app.ralrofen.RalroFen
import app.di5.ResourceIds

/**
 * Holds no state; each result depends only on the error passed in and the ResourceIds values read.
 */
object TroubleshootingMapper {

    /**
     * Every card built here uses CardStyle.Default, is not dismissible and shows no loading on
     * action click.
     */
    fun fromError(error: RalroFen?): TroubleshootingModel =
        when (error) {
            // Network loss has a title and primary button but no message, so messageText stays
            // null and toDisplayModel shows an empty message.
            RalroFen.NetworkUnavailableError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.networkUnavailableTitle,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.Default
                )
            }

            // This branch gives a title and message only: primaryButtonText stays null, which
            // toDisplayModel turns into an empty button label.
            RalroFen.CardAuthenticationRequiredError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardAuthenticationRequiredTitle,
                    messageText = ResourceIds.cardAuthenticationRequiredMessage,
                    style = CardStyle.Default
                )
            }

            RalroFen.CardPurchaseNotSupportedError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardPurchaseNotSupportedTitle,
                    messageText = ResourceIds.cardPurchaseNotSupportedMessage,
                    style = CardStyle.Default
                )
            }

            RalroFen.CardCurrencyNotSupportedError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardCurrencyNotSupportedTitle,
                    messageText = ResourceIds.cardCurrencyNotSupportedMessage,
                    style = CardStyle.Default
                )
            }

            RalroFen.DuplicateTransactionError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.duplicateTransactionTitle,
                    messageText = ResourceIds.duplicateTransactionMessage,
                    style = CardStyle.Default
                )
            }

            RalroFen.CardExpiredError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardExpiredTitle,
                    messageText = ResourceIds.cardExpiredMessage,
                    style = CardStyle.Default
                )
            }

            RalroFen.CardDetailsIncorrectError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardDetailsIncorrectTitle,
                    messageText = ResourceIds.cardDetailsIncorrectMessage,
                    style = CardStyle.Default
                )
            }

            // One of only two named card errors, with CardProcessingError, that adds the primary
            // button.
            RalroFen.CardInsufficientFundsError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardInsufficientFundsTitle,
                    messageText = ResourceIds.cardInsufficientFundsMessage,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.Default
                )
            }

            // This branch uses the same ids as the else branch, so removing it would not change
            // the result for CardProcessingError.
            RalroFen.CardProcessingError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardProcessingErrorTitle,
                    messageText = ResourceIds.cardProcessingErrorMessage,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.Default
                )
            }

            // Unknown declines get their own text but, unlike processing errors, no button.
            RalroFen.CardDeclinedUnknownError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardDeclinedUnknownTitle,
                    messageText = ResourceIds.cardDeclinedUnknownMessage,
                    style = CardStyle.Default
                )
            }

            else -> {
                // Any other RalroFen, including values added later, lands here with the
                // processing-error text and a primary button; a new error needs its own branch to
                // get different text.
                TroubleshootingModel(
                    titleText = ResourceIds.cardProcessingErrorTitle,
                    messageText = ResourceIds.cardProcessingErrorMessage,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.Default,
                )
            }
        }

}
