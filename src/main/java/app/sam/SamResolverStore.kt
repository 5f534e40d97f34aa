package app.sam

import app.descriptors.ClassDescriptor
import app.storage.MemoizedFunction
import app.storage.StorageManager
import app.types.KotlinType

/**
 * Holds the resolvers for SAM interfaces with receivers and a memoized function keyed by class descriptor.
 *
 * @param storageManager Creates the memoized function
 * @param samWithReceiverResolvers Resolvers for SAM interfaces with receivers
 */
internal class SamResolverStore(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>
) : SamResolver {

    /**
     * Built once per store by the given storage manager, which decides how results are cached.
     */
    private val memoizedFunction: MemoizedFunction<ClassDescriptor, KotlinType?> =
        storageManager.createMemoizedFunction()
}
