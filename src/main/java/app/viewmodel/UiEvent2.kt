/*
 * Marker with no members; one-off events such as DorbeRoEvent implement it.
 */
package app.viewmodel

interface UiEvent2
