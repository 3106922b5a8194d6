package common

/** An in-app notification that a page posted: its name and its data. */
data class ResourceEvent(val name: String, val data: Map<String, Any>)
