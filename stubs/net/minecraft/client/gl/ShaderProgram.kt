// Stands in for the game's class of the same name.
package net.minecraft.client.gl

class ShaderProgram
