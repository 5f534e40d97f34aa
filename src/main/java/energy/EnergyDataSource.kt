package energy

/**
 * Energy data contract of the charger facades; it declares nothing yet (see app.energy.UnavailableEnergyDataSource).
 */
interface EnergyDataSource
