/*
 * Declares a package-private interface that extends Component without adding members.
 */
package o;

interface Logo extends Component {
}
