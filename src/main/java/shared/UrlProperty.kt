package shared

import common.BaseEventProperties

/** Properties of an open-URL event: the URL opened. */
class UrlProperty(@JvmField val url: String) : BaseEventProperties()
