/*
 * An empty class whose only member is an unnamed companion object.
 */
package o

class CompanionHolder {

    companion object
}
