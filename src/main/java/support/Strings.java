package support;

public final class Strings {

    private Strings() {
    }

    /**
     * Last index of ch in text at or before startIndex, or -1. Bit 2 of defaults takes the default
     * startIndex, the last index of text; bit 4 the default case-sensitive match, the only one offered.
     */
    public static int lastIndexOf(CharSequence text, char ch, int startIndex, int defaults) {
        if ((defaults & 2) != 0) {
            startIndex = text.length() - 1;
        }
        for (int i = Math.min(startIndex, text.length() - 1); i >= 0; i--) {
            if (text.charAt(i) == ch) {
                return i;
            }
        }
        return -1;
    }
}
