/*
 * Builds display text for a currency by falling back between its nullable fields.
 */
package com.privorio.sdk.model

/**
 * For example, code "EUR" with name "Euro" gives "EUR - Euro", while an empty code returns the
 * name, which may itself be null.
 */
fun PrivorioCurrency.toDisplayName(): String? = if (this.code.isNullOrEmpty()) {
    this.name
} else if (this.name.isNullOrEmpty()) {
    this.code
} else {
    String.format("%s - %s", this.code, this.name)
}

/**
 * A symbol that is the literal string "NULL" also falls back to the code.
 */
fun PrivorioCurrency.symbolOrCode(): String? = if(symbol !== null && "NULL" != symbol) {
    symbol
} else {
    code
}
