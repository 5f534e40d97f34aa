package app.types

import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType
import kotlin.reflect.jvm.internal.impl.types.checker.NewTypeVariableConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.NullabilityChecker

class NonNullWrapper private constructor(
    val delegate: SimpleType,
    private val nullable: Boolean
) : InviteUserViewType(),
    ConnectionState2,
    DefinitelyNotNullMarker {
    override val isDenotable: Boolean
        get() = false

    override fun makeNullableAsSpecified(nullable: Boolean): UnwrappedType =
        withNullability(nullable)

    override fun replaceAttributes(newAttributes: TypeAttributes): UnwrappedType =
        withAttributes(newAttributes)

    override val original: SimpleType
        get() = delegate

    /**
     * A nullable request drops the wrapper and returns the nullable delegate; a non-null request
     * keeps this wrapper as it is.
     */
    override fun withNullability(nullable: Boolean): SimpleType = if (nullable) {
        delegate.withNullability(true)
    } else {
        this
    }

    override fun withAttributes(newAttributes: TypeAttributes): SimpleType =
        NonNullWrapper(delegate.withAttributes(newAttributes), nullable)

    override fun replaceDelegate(delegate: SimpleType): NonNullWrapper = NonNullWrapper(delegate, nullable)

    override fun withNullabilityOf(replacement: KotlinType): KotlinType {
        val unwrappedReplacement = replacement.unwrap()
        // The stored nullable flag is passed along with the unwrapped replacement; the replacement
        // is not wrapped directly.
        return NullabilityUtils.makeDefinitelyNotNull(unwrappedReplacement, nullable)
    }

    override val isTypeVariableLike: Boolean
        get() = delegate.constructor is NewTypeVariableConstructor || delegate.constructor.declarationDescriptor is TypeParameterDescriptor

    override fun toString() = "${this.delegate} & Any"

    companion object {
        private fun isCaptureOrTypeParameter(type: UnwrappedType) =
            type.constructor is NewTypeVariableConstructor || type.constructor.declarationDescriptor is TypeParameterDescriptor ||
                    type is NewCapturedType || type is NotNullLikeType

        /**
         * Wraps [type], or returns it as is if it is already wrapped.
         * Returns null if the type does not qualify and [forceCreate] is false.
         *
         * @param type the type to wrap.
         * @param isDefinitelyNotNullTypeParameter stored in the wrapper; also lets type parameters
         * be checked for nullability.
         * @param forceCreate skips the check of the type.
         */

        fun create(
            type: UnwrappedType,
            isDefinitelyNotNullTypeParameter: Boolean = false,
            forceCreate: Boolean = false
        ): NonNullWrapper? = if (type is NonNullWrapper) {
            // An already wrapped type comes back unchanged, so wrappers never nest.
            type
        } else if (forceCreate ||
                    canBeDefinitelyNotNull(type, isDefinitelyNotNullTypeParameter)
        ) {
            if (type is FlexibleType) {
                // Both bounds of a flexible type must share one constructor before it is converted
                // and made non-null.
                assert(type.lowerBound.constructor == type.upperBound.constructor)
            }
            NonNullWrapper(
                ChargerStatisticsView.toFlexible(type).withNullability(false),
                isDefinitelyNotNullTypeParameter
            )
        } else {
            null
        }

        /**
         * Checks if the type can be wrapped.
         *
         * @param kotlinType the type to check.
         * @param isDefinitelyNotNullTypeParameter whether type parameters are checked for nullability.
         */

        private fun canBeDefinitelyNotNull(
            kotlinType: UnwrappedType,
            isDefinitelyNotNullTypeParameter: Boolean
        ): Boolean {
            // Only captured types, type parameters, NewCapturedType and NotNullLikeType can qualify. Anything
            // else gives false, so create returns null unless forced.
            if (!isCaptureOrTypeParameter(kotlinType)) {
                return false
            }
            if (kotlinType is NotNullLikeType) {
                return IncludedCardBinding.isNotNullLike(kotlinType)
            }
            val descriptor = kotlinType.constructor.declarationDescriptor
            // A non-reified type parameter implementation always qualifies. Other type parameters
            // are checked for nullability only when the flag is set. Everything else qualifies
            // only when NullabilityChecker.isSubtypeOfAny rejects it.
            return if (descriptor is TypeParameterDescriptorImpl && !descriptor.isReified()) {
                true
            } else if (isDefinitelyNotNullTypeParameter && kotlinType.constructor.declarationDescriptor is TypeParameterDescriptor) {
                IncludedCardBinding.isNotNullLike(kotlinType)
            } else {
                !NullabilityChecker.isSubtypeOfAny(kotlinType)
            }
        }
    }
}
