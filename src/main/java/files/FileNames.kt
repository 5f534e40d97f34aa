/*
 * Splits a file name into the part before its last dot and the extension after it.
 */
package files

import java.io.File

fun fileName(file: File): String = file.nameWithoutExtension

fun fileExtension(file: File): String = file.extension
