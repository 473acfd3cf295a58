/*
 * Holds one queued entry of a BufferedSharedStream at a fixed absolute index, with its value and
 * the continuation waiting on it. dispose removes that entry under the owner's lock, so it is not
 * delivered later.
 */
package app.flow

import concurrency.CancellableResume
import concurrency.Disposable
import kotlin.coroutines.Continuation

class DisposableSlot(
    val owner: BufferedSharedStream,
    val index: Long,
    val value: Any?,
    continuation: CancellableResume
) : Disposable {

    /**
     * Kept as a plain Continuation, widened from the CancellableResume passed in.
     */
    val continuation: Continuation<*> = continuation

    // Clears this entry from the owner's buffer if it is still queued there
    override fun dispose() {
        val owner = this.owner

        synchronized(owner) {
            // Indexes below head are already consumed, so only entries still in the buffer are
            // touched.
            if (index >= owner.head()) {
                val buffer = owner.buffer!!
                val position = index

                // The buffer is a ring whose size must be a power of two; size 8 maps index 13 to
                // slot 5. The identity check skips the slot if another entry now sits there.
                if (buffer[position.toInt() and (buffer.size - 1)] === this) {
                    Streams.setBufferAt(buffer, position, Streams.NO_VALUE)
                    owner.cleanUpTail()
                }
            }
        }
    }
}
