package o

/** The web resources that the app keeps on the device for its pages; each screen's view holds it. */
class ResourceStore
