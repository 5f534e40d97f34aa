package storage

/**
 * The app's local storage, as the dependency graph provides it.
 */
interface StorageRepository
