// Stands in for the game's client: tasks run in order on one daemon thread, as on the game's main loop.
package net.minecraft.client

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Minecraft private constructor() : Executor by Executors.newSingleThreadExecutor({ Thread(it).apply { isDaemon = true } }) {
    companion object {
        private val instance = Minecraft()

        @JvmStatic
        fun getInstance() = instance
    }
}
