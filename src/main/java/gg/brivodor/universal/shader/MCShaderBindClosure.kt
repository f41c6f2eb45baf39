/*
 * Exposes a given MCShader's mc property as a no-argument property reference, read fresh on every
 * get.
 */
package gg.brivodor.universal.shader

import kotlin.jvm.internal.PropertyReference0Impl

// Bound property reference to MCShader.mc
internal class MCShaderBindClosure(receiver: Any) : PropertyReference0Impl(receiver, MCShader::class.java, "mc", "getMc()Lnet/minecraft/client/gl/ShaderProgram;", 0) {
    override fun get(): Any? {
        // A receiver that isn't an MCShader throws ClassCastException here.
        return (receiver as MCShader).mc
    }
}
