/*
 * Streams JSON text to a Writer through a 16384-char buffer. Each time an append would fill the
 * buffer, the buffered chars are written out first. release() writes the rest and flushes the
 * writer, so output stays incomplete until it is called.
 */
package kotlinx.serialization.json.internal

import java.io.BufferedWriter
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.nio.charset.Charset

import kotlin.text.Charsets

internal class JsonToWriterStringBuilder(private val writer: Writer) : JsonStringBuilder(CharArray(16384)) {
    constructor(os: OutputStream, charset: Charset = Charsets.UTF_8) : this(BufferedWriter(OutputStreamWriter(os, charset), 256 * 1024))

    override fun ensureTotalCapacity(oldSize: Int, additional: Int): Int {
        val requiredSize = oldSize + additional
        // With oldSize 16000 and additional 500, 16000 chars are written, and 0 becomes the new
        // write offset.
        if (array.size <= requiredSize) {
            flush(oldSize)
            // The buffer only grows when a single append is larger than the whole buffer.
            if (additional > array.size) {
                array = CharArray(requiredSize.coerceAtLeast(array.size * 2))
            }
            return 0
        } else {
            return oldSize
        }
    }

    private fun flush(sz: Int = size) {
        writer.write(array, 0, sz)
        size = 0
    }

    override fun release() {
        flush()
        writer.flush()
    }
}
