/*
 * Builds the emote interruption flags from a cosmetic setting's data map, using DEFAULT for each
 * key that is missing.
 */
package gg.brivodor.mod.cosmetics.settings

import gg.brivodor.mod.cosmetics.CosmeticSetting

data class EmoteInterruptionTriggers(
    val movement: Boolean,
    val movementGraceTime: Double,
    val attack: Boolean,
    val damaged: Boolean,
    val armSwing: Boolean
) {
    companion object {
        val DEFAULT = EmoteInterruptionTriggers(false, 0.0, true, false, true)

        /**
         * Boolean keys fall back when their value is null or absent. Grace time accepts any
         * Number, so an Int 2 becomes 2.0, and a non-number value falls back to 0.0.
         */
        fun from(setting: CosmeticSetting) = EmoteInterruptionTriggers(
            movement = setting.data["MOVEMENT"] as Boolean? ?: DEFAULT.movement,
            movementGraceTime = (setting.data["MOVEMENT_ACTIVE_AFTER"] as? Number)?.toDouble() ?: DEFAULT.movementGraceTime,
            attack = setting.data["ATTACK"] as Boolean? ?: DEFAULT.attack,
            damaged = setting.data["DAMAGED"] as Boolean? ?: DEFAULT.damaged,
            armSwing = setting.data["ARM_SWING"] as Boolean? ?: DEFAULT.armSwing,
        )
    }
}
