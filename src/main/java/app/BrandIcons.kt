package app

/** The brand icons that the rebranding presenter's items show. */
object BrandIcons {
    class Icon
}
