package storagedata

import storage.StorageRepository
import storagesource.AndroidStorageDataSource

/**
 * Local storage backed by the device's own storage.
 */
class StorageRepositoryImpl(
    private val dataSource: AndroidStorageDataSource,
) : StorageRepository
