/*
 * Maps a stored integer to an InputType object. TextType has no branch of its own: its id 1000 and
 * any unknown id, such as 0 or 2000, fall through to TextType, which is also the fallback when
 * reading the attribute fails.
 */
package com.privorio.uikit.atoms.atom_textfield

internal object InputTypeMapper {
    fun fromId(id: Int): InputType {
        return when (id) {
            InputType.PasswordType.id -> InputType.PasswordType
            InputType.PhoneType.id -> InputType.PhoneType
            InputType.NumberPasswordType.id -> InputType.NumberPasswordType
            InputType.WebEmailType.id -> InputType.WebEmailType
            InputType.VisiblePasswordType.id -> InputType.VisiblePasswordType
            InputType.MultiLineType.id -> InputType.MultiLineType
            InputType.DecimalType.id -> InputType.DecimalType
            InputType.EmailAddressType.id -> InputType.EmailAddressType
            else -> InputType.TextType
        }
    }
}
