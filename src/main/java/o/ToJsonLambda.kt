package o

public fun DataRepository.ToJsonLambda(data: Map<String, Any?>?): String? {
    // Null data or a null response entry yields null, not "null".
    var response: Any? = data?.get("response") ?: return null

    // Row lists are converted before serializing; anything else is serialized as it is
    when (response) {
        is Map<*, *> -> {
            val rows = response["rows"]
            if (rows is List<*>) {
                // The whole map is replaced, so keys other than rows are dropped.
                response = DataRepository.formatRows(rows as List<Map<String, Any>>)
            }
        }
        is List<*> -> response = DataRepository.formatRows(response as List<Map<String, Any>>)
    }

    return DataRepository.jsonMapper().writeValueAsString(response)
}
