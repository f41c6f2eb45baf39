package gg.brivodor.asm;

import java.util.Set;

import org.objectweb.asm.tree.ClassNode;

/**
 * Rewrites the classes that it targets, by dotted name, before and after mixins are applied to them.
 */
public interface EssentialTransformer {
    Set<String> getTargets();

    void preApply(ClassNode classNode);

    void postApply(ClassNode classNode);
}
