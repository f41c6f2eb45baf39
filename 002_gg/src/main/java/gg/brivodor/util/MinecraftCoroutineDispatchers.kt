package gg.brivodor.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Extensions let callers write Dispatchers.Client beside Dispatchers.Default.
 */
val Dispatchers.Client: CoroutineDispatcher
    get() = MinecraftCoroutineDispatchers.clientThread

val Dispatchers.Render: CoroutineDispatcher
    get() = MinecraftCoroutineDispatchers.renderThread
