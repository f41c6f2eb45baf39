/*
 * Checks that encoding to a stream writes the same UTF-8 text as encoding to a string.
 */
package kotlinx.serialization.json.internal

import java.io.ByteArrayOutputStream
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToStream
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class JsonToWriterStringBuilderTest {
    @Test
    fun streamsLongEscapedStrings() {
        val serializer = ListSerializer(String.serializer())
        // The quote, newline and control character need escaping and é needs two UTF-8 bytes;
        // repeating them 6000 times makes the text long.
        val value = listOf("a\"b", "x\n\u0001é".repeat(6000), "end")
        val stream = ByteArrayOutputStream()
        Json.encodeToStream(serializer, value, stream)
        assertEquals(Json.encodeToString(serializer, value), stream.toString(Charsets.UTF_8))
    }
}
