/*
 * Orders objects by their toString values in natural order, so "file2" sorts before "file10". Each
 * pass of the loop first skips spaces and zeros on both sides. When both sides then sit at a
 * digit, it compares the whole digit runs; otherwise it compares one character. When both strings
 * run out with no difference, the side with more trailing zeros sorts later.
 */
package com.orm.b;

import java.util.Comparator;

/**
 * Compares the string forms of two objects in natural order: runs of digits
 * are compared by their numeric value, leading spaces and zeros are skipped.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class a implements Comparator {

    // Returns '\0' past the end, so both strings can be read as if padded; a '\0' inside a string
    // is treated the same as its end.
    private static char charAt(final String string, final int index) {
        return index >= string.length() ? '\0' : string.charAt(index);
    }

    @Override
    public final int compare(final Object o1, final Object o2) {
        // A null argument throws NullPointerException here.
        final String string1 = o1.toString();
        final String string2 = o2.toString();
        int position1 = 0;
        int position2 = 0;
        for (; ; ) {
            int zeros2 = 0;
            char char1 = charAt(string1, position1);
            char char2 = charAt(string2, position2);
            int zeros1 = 0;
            // skip spaces and zeros, counting the zeros directly before the next character
            while (Character.isSpaceChar(char1) || char1 == '0') {
                // A space resets the count, so in "0 07" only the zero directly before the 7 is
                // counted.
                if (char1 == '0') {
                    zeros1++;
                } else {
                    zeros1 = 0;
                }
                position1++;
                char1 = charAt(string1, position1);
            }
            while (Character.isSpaceChar(char2) || char2 == '0') {
                if (char2 == '0') {
                    zeros2++;
                } else {
                    zeros2 = 0;
                }
                position2++;
                char2 = charAt(string2, position2);
            }
            // Both sides are at a digit, so their digit runs are compared. The longer run wins; at
            // equal length, the first differing digit decides. For example, "29" vs "123": '2' >
            // '1' sets 1, then "29" ends first, so the result is -1.
            if (Character.isDigit(char1) && Character.isDigit(char2)) {
                final String remainder1 = string1.substring(position1);
                final String remainder2 = string2.substring(position2);
                int compared = 0;
                int remainderIndex1 = 0;
                int remainderIndex2 = 0;
                while (true) {
                    char digit1 = charAt(remainder1, remainderIndex1);
                    char digit2 = charAt(remainder2, remainderIndex2);
                    // Both runs ended together, so compared holds the sign of the first differing
                    // digit, or 0 if the runs are equal.
                    if (!Character.isDigit(digit1) && !Character.isDigit(digit2)) {
                        break;
                    }
                    // the longer run of digits is the bigger number
                    if (!Character.isDigit(digit1)) {
                        compared = -1;
                        break;
                    }
                    if (!Character.isDigit(digit2)) {
                        compared = 1;
                        break;
                    }
                    if (digit1 < digit2) {
                        if (compared == 0) {
                            compared = -1;
                        }
                    } else if (digit1 > digit2) {
                        if (compared == 0) {
                            compared = 1;
                        }
                    } else if (digit1 == '\0' && digit2 == '\0') {
                        break;
                    }
                    remainderIndex1++;
                    remainderIndex2++;
                }
                // Equal runs fall through to the single-character step below, so the next pass
                // resumes one position after the first digit.
                if (compared != 0) return compared;
            }
            // Both ends reached with no difference, so the zero counts decide. For example, "a00"
            // vs "a0" gives 2 - 1 = 1.
            if (char1 == '\0' && char2 == '\0') return zeros1 - zeros2;
            // Plain character comparison, so case matters, and the '\0' of a shorter string sorts
            // first; "ab" comes before "abc".
            if (char1 < char2) return -1;
            else if (char1 > char2) return 1;
            position1++;
            position2++;
        }
    }
}
