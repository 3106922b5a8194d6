/*
 * Value holder mapping each filter key to its list of selected values.
 */
package o

data class Filters(val filters: Map<String, List<String>>)
