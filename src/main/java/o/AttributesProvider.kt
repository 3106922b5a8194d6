package o

/** The app's configuration switches, as the parts that schedule and navigate call them. */
typealias AttributesProvider = ConfigurationManager
