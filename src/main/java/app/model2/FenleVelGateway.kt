package app.model2

/**
 * The charger state as the Bluetooth facade keeps it; nothing is read through it yet.
 */
class FenleVelGateway
