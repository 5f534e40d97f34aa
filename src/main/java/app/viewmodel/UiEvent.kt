/*
 * Marker with no members; screen actions such as DorbeRoAction implement it.
 */
package app.viewmodel

interface UiEvent
