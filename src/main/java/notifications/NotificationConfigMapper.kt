package notifications

import privorio.model.ChargeNotificationType

/**
 * The cloud keeps the disabled notification types; a kind is on when its type is not in that list.
 */
object NotificationConfigMapper {

    fun fromDisabled(disabled: List<ChargeNotificationType>) = NotificationConfig(
        first = ChargeNotificationType.PRIVATE_CHARGE_COMPLETE !in disabled,
        second = ChargeNotificationType.SCHEDULE_CHARGE !in disabled,
        third = ChargeNotificationType.CHARGER_UPDATE !in disabled,
    )

    fun toDisabled(config: NotificationConfig): List<ChargeNotificationType> = listOfNotNull(
        ChargeNotificationType.PRIVATE_CHARGE_COMPLETE.takeUnless { config.first },
        ChargeNotificationType.SCHEDULE_CHARGE.takeUnless { config.second },
        ChargeNotificationType.CHARGER_UPDATE.takeUnless { config.third },
    )
}
