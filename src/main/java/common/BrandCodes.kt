package common

/** The part of an activation code before its first "-", which the legal requirements are asked by (e.g. "MEETUP27" of a personal code "MEETUP27-ROSALIND"), or the whole code. */
fun toBrandCode(activationCode: String): String = activationCode.substringBefore('-')
