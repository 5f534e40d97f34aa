/*
 * Type reference that wraps a class descriptor; its type is the descriptor's default type, and its
 * equality and hash come from that descriptor alone.
 */
package descriptors

import app.descriptors.ClassDescriptor
import app.types.SimpleType

open class ClassTypeReference(private val classDescriptor: ClassDescriptor, original: ClassTypeReference?) : TypeReference, ClassifierProvider {
    /**
     * Falls back to this instance when no original is given.
     */
    private val original: ClassTypeReference = original ?: this

    private val classDescriptorSource: ClassDescriptor = classDescriptor

    final override val descriptor: ClassDescriptor
        get() = classDescriptor

    override fun getType(): SimpleType = classDescriptor.defaultType

    /**
     * Any object that is not a ClassTypeReference makes the descriptor compare with null, which
     * gives false.
     */
    override fun equals(other: Any?): Boolean =
        classDescriptor == if (other is ClassTypeReference) other.classDescriptor else null

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String = "Class{${getType()}}"
}
