/*
 * Pairs the appEidPid string with a string-to-string map named uuids.
 */
package o

class AppTags(val appEidPid: String, val uuids: Map<String, String>)
