package app.troubleshooting

import app.card.CardStyle
import app.ralrofen.RalroFen
import app.di5.ResourceIds

object TroubleshootingMapper {

    /**
     * Every card built here uses CardStyle.DEFAULT, is not dismissible and shows no loading on
     * action click.
     */
    fun fromError(error: RalroFen): TroubleshootingModel =
        when (error) {
            // Title and primary button only, with no message text.
            RalroFen.NetworkUnavailableError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.networkUnavailableTitle,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.DEFAULT
                )
            }

            // Card errors without primaryButtonText show title and message with no button at all.
            RalroFen.CardAuthenticationRequiredError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardAuthenticationRequiredTitle,
                    messageText = ResourceIds.cardAuthenticationRequiredMessage,
                    style = CardStyle.DEFAULT
                )
            }

            RalroFen.CardPurchaseNotSupportedError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardPurchaseNotSupportedTitle,
                    messageText = ResourceIds.cardPurchaseNotSupportedMessage,
                    style = CardStyle.DEFAULT
                )
            }

            RalroFen.CardCurrencyNotSupportedError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardCurrencyNotSupportedTitle,
                    messageText = ResourceIds.cardCurrencyNotSupportedMessage,
                    style = CardStyle.DEFAULT
                )
            }

            RalroFen.DuplicateTransactionError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.duplicateTransactionTitle,
                    messageText = ResourceIds.duplicateTransactionMessage,
                    style = CardStyle.DEFAULT
                )
            }

            RalroFen.CardExpiredError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardExpiredTitle,
                    messageText = ResourceIds.cardExpiredMessage,
                    style = CardStyle.DEFAULT
                )
            }

            RalroFen.CardDetailsIncorrectError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardDetailsIncorrectTitle,
                    messageText = ResourceIds.cardDetailsIncorrectMessage,
                    style = CardStyle.DEFAULT
                )
            }

            // Unlike most card errors, this one also shows the primary button.
            RalroFen.CardInsufficientFundsError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardInsufficientFundsTitle,
                    messageText = ResourceIds.cardInsufficientFundsMessage,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.DEFAULT
                )
            }

            // Same content as the fallback branch, so this error and any unmatched error look
            // identical.
            RalroFen.CardProcessingError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardProcessingErrorTitle,
                    messageText = ResourceIds.cardProcessingErrorMessage,
                    primaryButtonText = ResourceIds.troubleshootingPrimaryButton,
                    style = CardStyle.DEFAULT
                )
            }

            RalroFen.CardDeclinedUnknownError -> {
                TroubleshootingModel(
                    titleText = ResourceIds.cardDeclinedUnknownTitle,
                    messageText = ResourceIds.cardDeclinedUnknownMessage,
                    style = CardStyle.DEFAULT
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
                    style = CardStyle.DEFAULT,
                )
            }
        }

}
