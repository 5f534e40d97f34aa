/*
 * Currency2 is only another name for Currency, not a new type.
 */
package privorio.model

typealias Currency2 = Currency
