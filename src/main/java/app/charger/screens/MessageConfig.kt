package app.charger.screens

/**
 * Sealed, so a `when` over MessageConfig can cover every case without an else branch, and adding a
 * subtype makes such a `when` fail to compile until it handles the new case.
 */
sealed class MessageConfig {

    /**
     * Vertical-oriented message.
     * @param title Title of the message
     * @param description Description of the message
     * @param mode Interactive elements like buttons, etc.
     */
    data class VerticalConfig(
        val title: String?,
        val description: String,
        val mode: VerticalMode,
    ) : MessageConfig() {
        /**
         * Actions are lambdas inside data classes, so equals compares them by reference: two modes
         * with the same texts but newly created lambdas are not equal.
         */
        sealed class VerticalMode {
            /**
             * Vertical mode with one button
             * @param actionText Text of action
             * @param action Action to be executed
             * @param isMainActionStyle If true, the button uses the main action style
             */
            data class OneButton(
                val actionText: String,
                val action: () -> Unit,
                val isMainActionStyle: Boolean = false,
            ) : VerticalMode()

            /**
             * Vertical mode with two buttons: one secondary and one main action
             * @param secondaryActionText Text of secondary action
             * @param mainActionText Text of main action
             * @param secondaryAction Secondary action to be executed
             * @param mainAction Main action to be executed
             */
            data class TwoButtons(
                val secondaryActionText: String,
                val mainActionText: String,
                val secondaryAction: () -> Unit,
                val mainAction: () -> Unit,
            ) : VerticalMode()

            /**
             * Vertical mode for showing loading indicator
             */
            data object Loading : VerticalMode()
        }
    }

    /**
     * Horizontal-oriented message with optional action button
     * @param description Description of the message
     * @param mode Interactive elements like buttons, etc.
     */
    data class HorizontalConfig(
        val description: String,
        val mode: Action,
    ) : MessageConfig() {
        /**
         * Hidden holds no state, so one shared object stands for "no button".
         */
        sealed class Action {
            /**
             * As in VerticalMode, equality includes the action lambda, so rebuilding the lambda
             * gives an unequal Button.
             */
            data class Button(
                val actionText: String,
                val action: () -> Unit,
            ) : Action()

            // No action button
            object Hidden : Action()
        }
    }

    /**
     * One row message.
     * @param title Title of the message
     * @param description Description of the message
     * @param iconRes Icon resource to be displayed in the message
     */
    data class OneRow(
        val title: String?,
        val description: String,
        val iconRes: Int? = null,
    ) : MessageConfig()

    /**
     * Two rows message.
     * @param description1 Description of the first row
     * @param description2 Description of the second row
     * @param icon1Res Icon resource of the first row
     * @param icon2Res Icon resource of the second row
     */
    data class TwoRows(
        val description1: String,
        val description2: String,
        val icon1Res: Int?,
        val icon2Res: Int?,
    ) : MessageConfig()
}
