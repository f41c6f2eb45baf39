/*
 * Checks that parsing a cosmetic setting reads each of the five keys, turning the number 2 into
 * 2.0, and gives DEFAULT for an empty map.
 */
package gg.brivodor.mod.cosmetics.settings

import gg.brivodor.mod.cosmetics.CosmeticSetting
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EmoteInterruptionTriggersTest {
    private fun from(vararg data: Pair<String, Any>) = EmoteInterruptionTriggers.from(CosmeticSetting(mapOf(*data)))

    @Test
    fun readsKeysAndFallsBack() {
        assertEquals(
            EmoteInterruptionTriggers(true, 2.0, false, true, false),
            from("MOVEMENT" to true, "MOVEMENT_ACTIVE_AFTER" to 2, "ATTACK" to false, "DAMAGED" to true, "ARM_SWING" to false),
        )
        assertEquals(EmoteInterruptionTriggers.DEFAULT, from())
        // A string for the number falls back to DEFAULT, but a string for a boolean throws
        // ClassCastException.
        assertEquals(EmoteInterruptionTriggers.DEFAULT, from("MOVEMENT_ACTIVE_AFTER" to "2"))
        assertThrows<ClassCastException> { from("ATTACK" to "yes") }
    }
}
