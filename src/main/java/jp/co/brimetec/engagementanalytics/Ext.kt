/*
 * Stores optional strings keyed by the twenty Type constants, reachable by constant or by 1-based
 * id, which is mapped back to a constant before the shared map is used.
 */
package jp.co.brimetec.engagementanalytics

class Ext {
    companion object {
        fun create(): Ext {
            return Ext()
        }
    }

    private val extValues: MutableMap<Type, String> = mutableMapOf()

    fun setValue(key: Type, value: String?) {
        // Null removes the entry, so unset and cleared keys both read back as null.
        if (value == null) {
            extValues.remove(key)
            return
        }
        extValues[key] = value
    }

    fun getValue(key: Type): String? =
        extValues[key]

    fun setValue(id: Int, value: String?) {
        // Ids outside 1..20 match no constant, so the call does nothing.
        idToType(id)?.let { setValue(it, value) }
    }

    fun getValue(id: Int): String? =
        idToType(id)?.let { extValues[it] }

    fun clear() {
        extValues.clear()
    }

    private fun idToType(id: Int): Type? =
        Type.values().firstOrNull { it.extId == id }

    enum class Type {
        EXT1,
        EXT2,
        EXT3,
        EXT4,
        EXT5,
        EXT6,
        EXT7,
        EXT8,
        EXT9,
        EXT10,
        EXT11,
        EXT12,
        EXT13,
        EXT14,
        EXT15,
        EXT16,
        EXT17,
        EXT18,
        EXT19,
        EXT20;

        // 1-based id matching the number in the constant's name
        val extId = this.ordinal + 1
    }
}
