/*
 * Contract for producing string identifiers through generate().
 */
package id.ulid

interface IdGenerator {

    fun generate(): String
}
