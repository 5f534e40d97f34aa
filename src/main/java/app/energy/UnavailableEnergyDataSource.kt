package app.energy

/**
 * Energy data is not served through the cloud facade; it holds this placeholder only.
 */
class UnavailableEnergyDataSource
