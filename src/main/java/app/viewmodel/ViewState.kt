/*
 * Marker with no members; screen states such as DorbeRoViewState implement it.
 */
package app.viewmodel

interface ViewState
