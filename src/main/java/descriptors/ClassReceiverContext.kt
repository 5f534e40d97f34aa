/*
 * Receiver context for a class: hands the receiver type and optional type reference to
 * ReceiverContextBase and exposes a nullable parent context.
 */
package descriptors

import app.context.ParentContext
import app.descriptors.ClassDescriptor
import app.types.KotlinType

class ClassReceiverContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val parentContext: ParentContext?,
    typeReference: TypeReference?,
) : ReceiverContextBase(receiverType, typeReference), ParentContextProvider {
    override fun toString(): String = "${getType()}: Ctx { $classDescriptor }"
}
