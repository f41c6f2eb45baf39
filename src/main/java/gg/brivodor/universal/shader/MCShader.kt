package gg.brivodor.universal.shader

import net.minecraft.client.gl.ShaderProgram

/**
 * A shader, wrapping the game's program.
 */
class MCShader(val mc: ShaderProgram)
