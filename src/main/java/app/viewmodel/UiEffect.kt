/*
 * Marker subtype of UiEvent2 with no members of its own.
 */
package app.viewmodel

interface UiEffect : UiEvent2
