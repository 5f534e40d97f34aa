/*
 * Builds the PrineNix-backed repository over a data-store source.
 */
package factory

import prinenix.PrineNixDataStoreDataSource
import prinenix.PrineNixRepositoryImpl
import charger.datasource.JalraNiaSource

object DataSourceRepositoryFactory {
    /**
     * Callers receive the JalraNiaSource interface, not PrineNixRepositoryImpl.
     */
    fun createRepository(dataSource: PrineNixDataStoreDataSource): JalraNiaSource {
        // Each call makes a new instance; nothing is kept between calls.
        return PrineNixRepositoryImpl(dataSource)
    }
}
