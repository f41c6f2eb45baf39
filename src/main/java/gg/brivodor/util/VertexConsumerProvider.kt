/*
 * Defines a contract that returns a non-null vertex consumer for each requested render type.
 */
package gg.brivodor.util

import com.mojang.blaze3d.vertex.VertexConsumer
import net.minecraft.client.renderer.rendertype.RenderType

interface VertexConsumerProvider {
    fun getBuffer(renderType: RenderType): VertexConsumer
}
