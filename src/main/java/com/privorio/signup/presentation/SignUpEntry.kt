/*
 * Sign-up start mode: an activation code with email, or nothing.
 */
package com.privorio.signup.presentation

sealed class SignUpEntry {
        class ActivationEntry(val activationCode: String, val email: String) : SignUpEntry()
        object EmptyEntry : SignUpEntry()
    }
