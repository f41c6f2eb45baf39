// Plays Mixin's part for one class file: loads the plugin that mixins.brivodor.json names, hands it the
// class before and after mixins would apply, and writes the class out. Arguments: input and output file.
package gg.brivodor.mixins

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin

fun main(args: Array<String>) {
    val config = Json.parseToJsonElement(Thread.currentThread().contextClassLoader.getResource("mixins.brivodor.json")!!.readText()).jsonObject
    val plugin = Class.forName(config.getValue("plugin").jsonPrimitive.content)
        .getDeclaredConstructor().newInstance() as IMixinConfigPlugin
    plugin.onLoad(config.getValue("package").jsonPrimitive.content)
    val node = ClassNode().also { ClassReader(File(args[0]).readBytes()).accept(it, 0) }
    val name = node.name.replace('/', '.')
    plugin.preApply(name, node, null, null)
    plugin.postApply(name, node, null, null)
    File(args[1]).writeBytes(ClassWriter(0).also { node.accept(it) }.toByteArray())
}
