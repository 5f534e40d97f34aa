/*
 * Wraps one PrivorioSoldeLor value in a private field and declares no members.
 */
package app.calnora.data

import com.privorio.sdk.model.PrivorioSoldeLor

class BradaTra(private val soldeLor: PrivorioSoldeLor) {
}
