/*
 * Runs a hand-built method through a new Plugin's preApply and postApply and checks its
 * instructions afterwards. The default method matches what the transformer looks for and must
 * become a direct getVertexBuilder call, while each variant in the second test breaks one
 * condition and must stay as built.
 */
package gg.brivodor.mixins

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.objectweb.asm.Opcodes.*
import org.objectweb.asm.tree.*

class PluginTest {
    private val target = "net.minecraft.client.renderer.feature.NameTagFeatureRenderer\$GlyphRenderer"
    private val renderer = "net/minecraft/client/renderer/feature/NameTagFeatureRenderer"
    private val desc = "(L$renderer;Lnet/minecraft/client/renderer/rendertype/RenderType;)Lcom/mojang/blaze3d/vertex/VertexConsumer;"
    private val immediatelyFast = "net.raphimc.immediatelyfast.injection.mixins.fast_text_lookup.MixinNameTagFeatureRenderer_GlyphRenderer"

    private fun handler(
        name: String = "handler\$zza000\$reduceGetVertexBuilderCalls", desc: String = this.desc, access: Int = ACC_PRIVATE,
        values: List<Any>? = listOf("mixin", immediatelyFast), annotated: Boolean = true,
    ) = MethodNode(access, name, desc, null, null).apply {
        // ASM stores annotation values as alternating names and values, so this sets the key mixin
        // to the given class name.
        val annotation = AnnotationNode("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;").also { it.values = values }
        if (annotated) visibleAnnotations = mutableListOf(annotation)
        val (start, end) = LabelNode() to LabelNode()
        // A null return between labels, plus a try-catch block and a local variable, lets the test
        // see which of these the rewrite clears.
        listOf(start, InsnNode(ACONST_NULL), InsnNode(ARETURN), end).forEach(instructions::add)
        tryCatchBlocks.add(TryCatchBlockNode(start, end, end, null))
        localVariables = mutableListOf(LocalVariableNode("this", "Ljava/lang/Object;", null, start, end, 0))
        maxStack = 1
    }

    // Returns the same method node, which the plugin changes in place.
    private fun apply(method: MethodNode, className: String = target) = method.also {
        val node = ClassNode().apply { methods.add(method) }
        Plugin().apply { preApply(className, node, null, null); postApply(className, node, null, null) }
    }

    @Test
    fun rewritesImmediatelyFastsHandler() {
        val method = apply(handler())
        assertEquals(listOf(ALOAD, ALOAD, INVOKEVIRTUAL, ARETURN), method.instructions.map { it.opcode })
        // The two loads push parameters 1 and 2, the renderer and the RenderType from desc, as the
        // call's receiver and argument.
        assertEquals(listOf(1, 2), method.instructions.filterIsInstance<VarInsnNode>().map { it.`var` })
        val call = method.instructions.filterIsInstance<MethodInsnNode>().single()
        assertEquals("$renderer.getVertexBuilder", "${call.owner}.${call.name}")
        assertEquals(listOf(0, 0, 2), listOf(method.tryCatchBlocks.size, method.localVariables.size, method.maxStack))
    }

    @Test
    fun leavesOtherMethodsAlone() {
        // Cases in order: no annotation, another name, another descriptor, static, another mixin,
        // no annotation values, another class. A label's opcode is -1.
        listOf(
            apply(handler(annotated = false)),
            apply(handler(name = "render")),
            apply(handler(desc = "()V")),
            apply(handler(access = ACC_PRIVATE or ACC_STATIC)),
            apply(handler(values = listOf("mixin", "other.Mixin"))),
            apply(handler(values = null)),
            apply(handler(), "net.minecraft.client.Other"),
        ).forEach { assertEquals(listOf(-1, ACONST_NULL, ARETURN, -1), it.instructions.map { i -> i.opcode }) }
    }
}
