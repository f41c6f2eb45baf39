package gg.brivodor.mod.cosmetics

/**
 * A cosmetic's setting, its values keyed by name as they were parsed.
 */
class CosmeticSetting(val data: Map<String, Any>)
