/*
 * Forwards a clear request straight to the EvnoRel repository with no added logic.
 */
package app.valratix

import app.evnorel.data.EvnoRelRepository

class EvnoRelCleaner(private val evnoRelRepository: EvnoRelRepository) {
    fun clear() = evnoRelRepository.clear()
}
