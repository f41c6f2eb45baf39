/*
 * Rewrites the nested GlyphRenderer class of NameTagFeatureRenderer after mixins are applied, so
 * that each matching handler just calls getVertexBuilder. A method matches only if its name
 * contains "reduceGetVertexBuilderCalls", it has the handler descriptor, it is an instance method,
 * and a @MixinMerged annotation names the expected mixin. That body is then swapped for the
 * instruction list built by callGetVertexBuilder.
 */
package gg.brivodor.asm.compat;

import gg.brivodor.asm.EssentialTransformer;
import gg.brivodor.mixins.IntegrationTestsPlugin;

import java.util.Collections;
import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.util.Annotations;

public class ImmediatelyFastTransformer implements EssentialTransformer {

    // Replaces the body of the handler merged in by ImmediatelyFast's GlyphRenderer mixin with a plain call to
    // NameTagFeatureRenderer.getVertexBuilder(RenderType).

    private static final String rendererClassName = "NameTagFeatureRenderer";
    /**
     * Internal name with slashes; it is the invoke owner and also goes inside the handler
     * descriptor.
     */
    private static final String featureRenderer = "net/minecraft/client/renderer/feature/" + rendererClassName;

    private static final String renderTypeDescriptor = "Lnet/minecraft/client/renderer/rendertype/RenderType;";
    private static final String vertexConsumerDescriptor = "Lcom/mojang/blaze3d/vertex/VertexConsumer;";
    private static final String getVertexBuilderName = "getVertexBuilder";
    private static final String getVertexBuilderDescriptor = "(" + renderTypeDescriptor + ")" + vertexConsumerDescriptor;

    /**
     * The handler takes the renderer as an explicit first argument, then RenderType, and returns
     * VertexConsumer.
     */
    private static final String handlerDescriptor = "(L" + featureRenderer + ";" + renderTypeDescriptor + ")" + vertexConsumerDescriptor;

    private static final String mixinMergedDescriptor = "Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;";

    private static final String immediatelyFastMixinName = IntegrationTestsPlugin.ENABLED ?
        "gg.brivodor.mixins.transformers.compatibility.immediatelyfast.Mixin_ImmediatelyFastGlyphRendererCompatIntegrationTest" :
        "net.raphimc.immediatelyfast.injection.mixins.fast_text_lookup.MixinNameTagFeatureRenderer_GlyphRenderer";


    @Override
    public Set<String> getTargets() {
        // Dotted binary name, with the $ marking the nested class.
        return Collections.singleton("net.minecraft.client.renderer.feature." + rendererClassName + "$GlyphRenderer");
    }

    @Override
    public void preApply(ClassNode classNode) {
    }

    @Override
    public void postApply(ClassNode classNode) {
        // Rewrite ImmediatelyFast's merged handler methods
        for (final MethodNode methodNode : classNode.methods) {
            if (!isImmediatelyFastGlyphRendererMixin(methodNode)) {
                continue;
            }

            methodNode.instructions = callGetVertexBuilder();
            // Try-catch blocks and local variable entries point at labels in the old instructions,
            // which are gone after the swap.
            methodNode.tryCatchBlocks.clear();
            if (methodNode.localVariables != null) {
                methodNode.localVariables.clear();
            }
            // The new body pushes two references at most; maxLocals is kept and still covers slots
            // 0 to 2.
            methodNode.maxStack = 2;
        }
    }

    private static boolean isImmediatelyFastGlyphRendererMixin(final MethodNode methodNode) {
        if (methodNode.visibleAnnotations == null) {
            return false;
        }

        // Substring match, so a name with added text around it still qualifies.
        if (!methodNode.name.contains("reduceGetVertexBuilderCalls")) {
            return false;
        }

        // Being non-static puts this in slot 0, the renderer in slot 1 and the RenderType in slot
        // 2, which the new body relies on.
        if (!handlerDescriptor.equals(methodNode.desc) || (methodNode.access & Opcodes.ACC_STATIC) != 0) {
            return false;
        }

        for (final AnnotationNode annotation : methodNode.visibleAnnotations) {
            if (!annotation.desc.equals(mixinMergedDescriptor)) {
                continue;
            }

            // A missing mixin value makes equals return false, so that annotation is skipped.
            if (!immediatelyFastMixinName.equals(Annotations.getValue(annotation, "mixin"))) {
                continue;
            }

            return true;
        }

        return false;
    }

    // This invokes `NameTagFeatureRenderer.getVertexBuilder(RenderType)` directly.
    private InsnList callGetVertexBuilder() {
        final InsnList list = new InsnList();
        list.add(new VarInsnNode(Opcodes.ALOAD, 1)); // NameTagFeatureRenderer
        list.add(new VarInsnNode(Opcodes.ALOAD, 2)); // RenderType
        list.add(new MethodInsnNode(
            Opcodes.INVOKEVIRTUAL,
            featureRenderer,
            getVertexBuilderName,
            getVertexBuilderDescriptor,
            false
        ));
        list.add(new InsnNode(Opcodes.ARETURN)); // Return `VertexConsumer`.
        return list;
    }
}
