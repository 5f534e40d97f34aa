package chargerprofile

/**
 * The charger's profile as the Bluetooth facade keeps it; nothing is read through it yet.
 */
class ChargerProfileGateway
