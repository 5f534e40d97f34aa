/*
 * Plain holder exposing a read-only list of Translator instances given at construction.
 */
package app.translation

import app.types.Translator

class TranslatorHolder(
    val translators: List<Translator>
)
