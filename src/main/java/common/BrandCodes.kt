package common

/** The brand of an activation code: the part before its first "-" (e.g. "ADA" of "ADA-SUMMIT"), or the whole code. */
fun toBrandCode(activationCode: String): String = activationCode.substringBefore('-')
