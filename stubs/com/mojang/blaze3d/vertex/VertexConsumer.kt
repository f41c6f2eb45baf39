// Stands in for the game's interface of the same name.
package com.mojang.blaze3d.vertex

interface VertexConsumer
