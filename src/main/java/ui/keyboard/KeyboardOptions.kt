/*
 * Holds text-field keyboard settings where each field may be left unset, and turns them into
 * Compose ImeOptions through toImeOptions. Unset means null for the nullable fields and the
 * Unspecified value for capitalization, keyboardType and imeAction. Private getters resolve these
 * to concrete defaults only when ImeOptions are built, so stored values keep unset apart from an
 * explicit choice. Equality, hashing, copy and toString all work on the seven raw fields, not the
 * resolved ones. Two older constructors take a non-null autoCorrect and forward into the primary
 * one.
 */
package ui.keyboard

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.compose.ui.text.intl.LocaleList

/**
 * Every parameter defaults to unset, so KeyboardOptions() is the all-unset value held in Default.
 */
class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.Unspecified,
    val autoCorrectEnabled: Boolean? = null,
    val keyboardType: KeyboardType = KeyboardType.Unspecified,
    val imeAction: ImeAction = ImeAction.Unspecified,
    val platformImeOptions: PlatformImeOptions? = null,
    val showKeyboardOnFocus: Boolean? = null,
    val hintLocales: LocaleList? = null,
) {
    /**
     * The non-null autoCorrect is stored as autoCorrectEnabled, so options built this way never
     * fall back to the autoCorrect default of true.
     */
    @Deprecated("Use the constructor with a nullable autoCorrectEnabled parameter")
    constructor(
        capitalization: KeyboardCapitalization = KeyboardCapitalization.Unspecified,
        autoCorrect: Boolean,
        keyboardType: KeyboardType = KeyboardType.Unspecified,
        imeAction: ImeAction = ImeAction.Unspecified,
        platformImeOptions: PlatformImeOptions? = null,
        showKeyboardOnFocus: Boolean? = null,
        hintLocales: LocaleList? = null,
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
     * ImeAction.Default differs from the primary default ImeAction.Unspecified.
     */
    @Deprecated(
        "Use the constructor with a nullable autoCorrectEnabled parameter",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * The autoCorrect default reads Default, which is all-unset, so it resolves to true.
     * showKeyboardOnFocus and hintLocales take the primary defaults of null.
     */
    constructor(
        capitalization: KeyboardCapitalization = KeyboardCapitalization.Unspecified,
        autoCorrect: Boolean = Default.autoCorrectOrDefault,
        keyboardType: KeyboardType = KeyboardType.Unspecified,
        imeAction: ImeAction = ImeAction.Default,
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
     * The constructor default counts as unset and becomes KeyboardCapitalization.None. The same pattern is used
     * for keyboardType and imeAction below.
     */
    private val capitalizationOrDefault: KeyboardCapitalization
        get() = capitalization.takeUnless { it == KeyboardCapitalization.Unspecified } ?: KeyboardCapitalization.None

    /**
     * A null hint list becomes LocaleList.Empty, so ImeOptions receives a non-null list.
     */
    private val hintLocalesOrDefault: LocaleList
        get() = hintLocales ?: LocaleList.Empty

    /**
     * Example: KeyboardType.Unspecified resolves to KeyboardType.Text, while an explicit
     * KeyboardType.Password passes through as is.
     */
    private val keyboardTypeOrDefault: KeyboardType
        get() = keyboardType.takeUnless { it == KeyboardType.Unspecified } ?: KeyboardType.Text

    /**
     * Unlike the other resolved getters this one is public. ImeAction.Unspecified resolves to
     * ImeAction.Default, and any other action is returned unchanged.
     */
    val imeActionOrDefault: ImeAction
        get() = imeAction.takeUnless { it == ImeAction.Unspecified } ?: ImeAction.Default

    /**
     * Each argument defaults to the current raw value, so a copy keeps unset fields unset instead
     * of writing their resolved defaults.
     */
    fun copy(
        capitalization: KeyboardCapitalization = this.capitalization,
        autoCorrectEnabled: Boolean? = this.autoCorrectEnabled,
        keyboardType: KeyboardType = this.keyboardType,
        imeAction: ImeAction = this.imeAction,
        platformImeOptions: PlatformImeOptions? = this.platformImeOptions,
        showKeyboardOnFocus: Boolean? = this.showKeyboardOnFocus,
        hintLocales: LocaleList? = this.hintLocales,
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
     * Compares raw properties, so capitalization Unspecified and None count as different options
     * even though toImeOptions resolves both to None.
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
     * Uses the same seven properties as equals and hashes null as 0, so options that are equal
     * always hash equally.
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
     * Positional arguments to ImeOptions, so order matters. Resolved defaults are passed.
     * showKeyboardOnFocus is not passed.
     */
    fun toImeOptions(singleLine: Boolean) =
        ImeOptions(
            singleLine,
            capitalizationOrDefault,
            autoCorrectOrDefault,
            keyboardTypeOrDefault,
            imeActionOrDefault,
            platformImeOptions,
            hintLocalesOrDefault,
        )

    /**
     * Prints raw values, showing Unspecified or null rather than what toImeOptions would resolve
     * them to.
     */
    override fun toString(): String =
        "KeyboardOptions(capitalization=$capitalization, autoCorrectEnabled=$autoCorrectEnabled, " +
            "keyboardType=$keyboardType, imeAction=$imeAction, platformImeOptions=$platformImeOptions, " +
            "showKeyboardOnFocus=$showKeyboardOnFocus, hintLocales=$hintLocales)"

    companion object {
        /**
         * The all-unset instance; the hidden constructor reads its autoCorrect fallback from here.
         */
        val Default = KeyboardOptions()
        /**
         * A preset that stores autocorrect off and a password keyboard, leaving every other field
         * unset.
         */
        private val DefaultSingleLine = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Password)
    }
}
