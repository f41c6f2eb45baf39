/*
 * Checks that the closure returns the same ShaderProgram its MCShader holds, and that building it
 * from another object and calling get throws ClassCastException.
 */
package gg.brivodor.universal.shader

import net.minecraft.client.gl.ShaderProgram
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class MCShaderBindClosureTest {
    @Test
    fun getsTheShadersProgram() {
        val program = ShaderProgram()
        assertSame(program, MCShaderBindClosure(MCShader(program)).get())
        assertThrows<ClassCastException> { MCShaderBindClosure(Any()).get() }
    }
}
