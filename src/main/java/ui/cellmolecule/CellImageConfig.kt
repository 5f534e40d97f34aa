/*
 * CellImageConfig is another name for CellVariantImageConfiguration and can be used in its place
 * everywhere.
 */
package ui.cellmolecule

typealias CellImageConfig = CellVariantImageConfiguration
