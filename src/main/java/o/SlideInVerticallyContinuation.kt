package o

/** Pointer-scope block that returns once no pointer is pressed any more. */
internal val SlideInVerticallyContinuation: suspend ElevationOwner.() -> Unit = {
    with(RsaCipherUtil) { awaitSurfaces() }
}
