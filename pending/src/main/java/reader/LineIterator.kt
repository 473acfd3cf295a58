package reader

import common.LineSequence
import java.io.BufferedReader
import java.util.NoSuchElementException

/**
 * Iterator over the lines read from the reader of a [LineSequence].
 *
 * @param reader the sequence whose reader supplies the lines
 */
class LineIterator(@JvmField val reader: LineSequence) : Iterator<String> {
    @JvmField
    var line: String? = null
    @JvmField
    var finished = false

    /**
     * Indicates whether the reader has more lines.
     *
     * @return `true` if the reader has more lines
     */
    override fun hasNext(): Boolean {
        // Reads ahead at most one line and caches it, so repeated hasNext calls never consume
        // extra lines; once readLine returns null, finished stops any further reads.
        if (line == null && !finished) {
            line = (reader.source as BufferedReader).readLine()
            if (null == line) {
                finished = true
            }
        }
        return line != null
    }

    /**
     * Returns the next line of the wrapped reader.
     *
     * @return [String] next line of the wrapped reader
     */
    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer: String = line!!
        // Clearing the cache makes the next hasNext read a fresh line.
        line = null
        return answer
    }
}
