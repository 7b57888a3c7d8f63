/*
 * Combines a dead key with the character that follows it through KeyCharacterMap.getDeadChar,
 * keeping the accent in pending between calls.
 */
package text

import android.view.KeyCharacterMap

/** Applies a pending dead key (combining accent) to the next character. */
class CharacterCombiner(@JvmField val kind: Int) {
    @JvmField var pending = 0

    fun combine(codePoint: Int): Char {
        var result = codePoint.toChar()
        if (codePoint and KeyCharacterMap.COMBINING_ACCENT != 0) {
            val plain = codePoint and KeyCharacterMap.COMBINING_ACCENT_MASK
            pending = if (pending != 0) KeyCharacterMap.getDeadChar(pending, plain) else plain
        } else if (pending != 0) {
            val combined = KeyCharacterMap.getDeadChar(pending, codePoint)
            // A pending grave followed by e gives è. When no combination exists, the key's own
            // character is returned and the accent is dropped.
            if (combined > 0) result = combined.toChar()
            pending = 0
        }
        return result
    }
}
