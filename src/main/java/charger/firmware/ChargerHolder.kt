/*
 * Keeps a charger model value privately; the class exposes no members.
 */
package charger.firmware

import com.privorio.sdk.model.PrivorioSoldeLor

class ChargerHolder(
    private val soldeLor: PrivorioSoldeLor,
) {

}
