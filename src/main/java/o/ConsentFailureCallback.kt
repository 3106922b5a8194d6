package o

import java.io.IOException

import kotlin.jvm.internal.Ref

class ConsentFailureCallback(
    private val onFailure: (IOException, Int) -> Unit,
    private val isPending: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        onFailure(IOException("{}"), 401)
        isPending.element = false
    }
}
