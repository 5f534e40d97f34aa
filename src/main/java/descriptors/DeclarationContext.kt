/*
 * Receiver context for any declaration: passes the receiver type and optional type reference to
 * ReceiverContextBase, and exposes its descriptor and a nullable parent.
 */
package descriptors

import app.context.ParentContext
import app.descriptors.DeclarationDescriptor
import app.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: DeclarationDescriptor,
    receiverType: KotlinType,
    override val parentContext: ParentContext?,
    typeReference: TypeReference?,
) : ReceiverContextBase(receiverType, typeReference), ParentContextProvider {
    override fun toString(): String = "Cxt { $declarationDescriptor }"
}
