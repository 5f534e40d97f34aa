package app.softwareupdate

/** What SoftwareUpdateFeature takes for the update done through the charger itself. */
interface InternalUpdateUseCase
