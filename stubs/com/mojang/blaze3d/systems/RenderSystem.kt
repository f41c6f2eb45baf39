// Stands in for the game's class: render calls run on the stand-in client's thread.
package com.mojang.blaze3d.systems

import net.minecraft.client.Minecraft

object RenderSystem {
    @JvmStatic
    fun recordRenderCall(call: () -> Unit) = Minecraft.getInstance().execute(call)
}
