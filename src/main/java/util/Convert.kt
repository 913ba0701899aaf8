package util

/**
 * The address resources are stored in plain form, so there is nothing to convert.
 */
fun String.convert(): String = this
