/*
 * Supplies coroutine dispatchers for the Minecraft client thread and render thread, reachable as
 * Dispatchers.Client and Dispatchers.Render; client blocks go to the game's executor, render
 * blocks are queued through RenderSystem.
 */
package gg.brivodor.util

import com.mojang.blaze3d.systems.RenderSystem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import net.minecraft.client.Minecraft
import kotlin.coroutines.CoroutineContext

/**
 * Extensions let callers write Dispatchers.Client beside Dispatchers.Default.
 */
val Dispatchers.Client: CoroutineDispatcher
    get() = MinecraftCoroutineDispatchers.clientThread

val Dispatchers.Render: CoroutineDispatcher
    get() = MinecraftCoroutineDispatchers.renderThread

object MinecraftCoroutineDispatchers {
    /**
     * Built once, when the object is first touched, so the game instance must exist by then.
     */
    val clientThread: CoroutineDispatcher = Minecraft.getInstance().asCoroutineDispatcher()

    val renderThread: CoroutineDispatcher = object : CoroutineDispatcher() {
        // Never runs the block inline; each block waits in the render call queue.
        override fun dispatch(context: CoroutineContext, block: Runnable) = RenderSystem.recordRenderCall { block.run() }
    }
}
