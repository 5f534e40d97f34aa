package app.energy

/**
 * Tariff data is not served through the cloud facade; it holds this placeholder only.
 */
class UnavailableElvaVioSource
