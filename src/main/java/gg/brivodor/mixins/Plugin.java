/*
 * Mixin calls preApply and postApply on this plugin around applying mixins to each class, and both
 * hooks pass the class node to every listed transformer whose targets contain that class name. The
 * same ClassNode goes to each hook, so postApply sees the changes made by preApply and by the
 * mixins. The remaining hooks keep Mixin's defaults: every mixin applies, and no refmap or extra
 * mixins are given.
 */
package gg.brivodor.mixins;

import gg.brivodor.asm.EssentialTransformer;
import gg.brivodor.asm.compat.ImmediatelyFastTransformer;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Hands each class that Mixin transforms to the mod's transformers that target it.
 */
public class Plugin implements IMixinConfigPlugin {
    /**
     * List.of is immutable, so the transformers, and the order they run in, are fixed once the
     * plugin is built.
     */
    private final List<EssentialTransformer> transformers = List.of(new ImmediatelyFastTransformer());

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        forTargets(targetClassName, transformer -> transformer.preApply(targetClass));
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        forTargets(targetClassName, transformer -> transformer.postApply(targetClass));
    }

    private void forTargets(String targetClassName, Consumer<EssentialTransformer> step) {
        for (final EssentialTransformer transformer : transformers) {
            if (transformer.getTargets().contains(targetClassName)) {
                step.accept(transformer);
            }
        }
    }
}
