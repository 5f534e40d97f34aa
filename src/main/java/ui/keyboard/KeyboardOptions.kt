package ui.keyboard

/**
 * equals, hashCode, copy and toString are written by hand. A new property must be added to all
 * four.
 */
class KeyboardOptions(
    val capitalization: x1.x_2 = x1.x_2.b.d(),
    val autoCorrectEnabled: Boolean? = null,
    val keyboardType: x1.y_2 = x1.y_2.b.i(),
    val imeAction: x1.r_2 = x1.r_2.b.i(),
    val platformImeOptions: x1.K_2? = null,
    val showKeyboardOnFocus: Boolean? = null,
    val hintLocales: y1.e_2? = null,
) {
    @Deprecated("Use the constructor with a nullable autoCorrectEnabled parameter")
    constructor(
        capitalization: x1.x_2 = x1.x_2.b.d(),
        autoCorrect: Boolean,
        keyboardType: x1.y_2 = x1.y_2.b.i(),
        imeAction: x1.r_2 = x1.r_2.b.i(),
        platformImeOptions: x1.K_2? = null,
        showKeyboardOnFocus: Boolean? = null,
        hintLocales: y1.e_2? = null,
    ) : this(
        capitalization = capitalization,
        autoCorrectEnabled = autoCorrect,
        keyboardType = keyboardType,
        imeAction = imeAction,
        platformImeOptions = platformImeOptions,
        showKeyboardOnFocus = showKeyboardOnFocus,
        hintLocales = hintLocales,
    )

    /**
     * Hidden from source but still callable by already-compiled code. Its imeAction default
     * x1.r_2.b.a() differs from the primary default x1.r_2.b.i().
     */
    @Deprecated(
        "Use the constructor with a nullable autoCorrectEnabled parameter",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * autoCorrect defaults to true here, stored explicitly. The result is not equal to Default,
     * whose autoCorrectEnabled is null.
     */
    constructor(
        capitalization: x1.x_2 = x1.x_2.b.d(),
        autoCorrect: Boolean = Default.autoCorrectOrDefault,
        keyboardType: x1.y_2 = x1.y_2.b.i(),
        imeAction: x1.r_2 = x1.r_2.b.a(),
    ) : this(
        capitalization = capitalization,
        autoCorrectEnabled = autoCorrect,
        keyboardType = keyboardType,
        imeAction = imeAction,
        platformImeOptions = null,
    )

    // Unset values fall back to these defaults when building the IME options
    private val autoCorrectOrDefault: Boolean
        get() = autoCorrectEnabled ?: true

    /**
     * The constructor default counts as unset and becomes x1.x_2.b.b(). The same pattern is used
     * for keyboardType and imeAction below.
     */
    private val capitalizationOrDefault: x1.x_2
        get() = capitalization.takeUnless { it == x1.x_2.b.d() } ?: x1.x_2.b.b()

    private val hintLocalesOrDefault: y1.e_2
        get() = hintLocales ?: y1.e_2.d.b()

    private val keyboardTypeOrDefault: x1.y_2
        get() = keyboardType.takeUnless { it == x1.y_2.b.i() } ?: x1.y_2.b.h()

    val imeActionOrDefault: x1.r_2
        get() = imeAction.takeUnless { it == x1.r_2.b.i() } ?: x1.r_2.b.a()

    fun copy(
        capitalization: x1.x_2 = this.capitalization,
        autoCorrectEnabled: Boolean? = this.autoCorrectEnabled,
        keyboardType: x1.y_2 = this.keyboardType,
        imeAction: x1.r_2 = this.imeAction,
        platformImeOptions: x1.K_2? = this.platformImeOptions,
        showKeyboardOnFocus: Boolean? = null,
        hintLocales: y1.e_2? = null,
    ): KeyboardOptions =
        KeyboardOptions(
            capitalization,
            autoCorrectEnabled,
            keyboardType,
            imeAction,
            platformImeOptions,
            showKeyboardOnFocus,
            hintLocales,
        )

    /**
     * Compares raw stored values, not the resolved defaults. An unset value and its explicit
     * fallback are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrectEnabled != other.autoCorrectEnabled) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false
        if (platformImeOptions != other.platformImeOptions) return false
        if (showKeyboardOnFocus != other.showKeyboardOnFocus) return false
        if (hintLocales != other.hintLocales) return false
        return true
    }

    /**
     * Uses the same fields as equals, with null hashing to 0. Keep the two in step.
     */
    override fun hashCode(): Int {
        var result = capitalization.hashCode()
        result = 31 * result + (autoCorrectEnabled?.hashCode() ?: 0)
        result = 31 * result + keyboardType.hashCode()
        result = 31 * result + imeAction.hashCode()
        result = 31 * result + (platformImeOptions?.hashCode() ?: 0)
        result = 31 * result + (showKeyboardOnFocus?.hashCode() ?: 0)
        result = 31 * result + (hintLocales?.hashCode() ?: 0)
        return result
    }

    /**
     * Positional arguments to x1.s_2, so order matters. Resolved defaults are passed.
     * showKeyboardOnFocus is not passed.
     */
    fun toImeOptions(singleLine: Boolean) =
        x1.s_2(
            singleLine,
            capitalizationOrDefault,
            autoCorrectOrDefault,
            keyboardTypeOrDefault,
            imeActionOrDefault,
            platformImeOptions,
            hintLocalesOrDefault,
        )

    override fun toString(): String =
        "KeyboardOptions(capitalization=$capitalization, autoCorrectEnabled=$autoCorrectEnabled, " +
            "keyboardType=$keyboardType, imeAction=$imeAction, platformImeOptions=$platformImeOptions, " +
            "showKeyboardOnFocus=$showKeyboardOnFocus, hintLocales=$hintLocales)"

    companion object {
        /**
         * All values unset. Also read by the hidden constructor for its autoCorrect default, which
         * resolves to true.
         */
        val Default = KeyboardOptions()
        private val DefaultSingleLine = KeyboardOptions(autoCorrectEnabled = false, keyboardType = x1.y_2.b.f())
    }
}
