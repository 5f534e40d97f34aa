/*
 * Input modes a text field can use, each keyed by the integer stored in its layout attribute;
 * TextFieldAtom.setInputType turns each one into Android input flags.
 */
package com.privorio.uikit.atoms.atom_textfield

sealed class InputType(val id: Int) {
    data object TextType : InputType(1000)

    data object PasswordType : InputType(1001)

    data object PhoneType : InputType(1002)

    data object NumberPasswordType : InputType(1003)

    data object WebEmailType : InputType(1004)

    data object VisiblePasswordType : InputType(1005)

    data object MultiLineType : InputType(1006)

    data object DecimalType : InputType(1007)

    data object EmailAddressType : InputType(1008)
}
