/*
 * Checks that the Client dispatcher runs work off the calling thread, and that the Render
 * dispatcher runs it on that same client thread.
 */
package gg.brivodor.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class MinecraftCoroutineDispatchersTest {
    @Test
    fun runsOnTheGameThread() = runBlocking {
        val client = withContext(Dispatchers.Client) { Thread.currentThread() }
        assertNotSame(Thread.currentThread(), client)
        assertSame(client, withContext(Dispatchers.Render) { Thread.currentThread() })
    }
}
