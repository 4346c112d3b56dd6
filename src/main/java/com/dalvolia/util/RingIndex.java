package com.dalvolia.util;

public class RingIndex {

    /**
     * Writes the decimal digits of value (of its magnitude) at the end of digits and returns the
     * index of the first; 0 has the one digit 0.
     */
    public static int fillDigits(int value, int[] digits) {
        long rest = Math.abs((long) value);
        int first = digits.length;
        do {
            digits[--first] = (int) (rest % 10L);
            rest /= 10L;
        } while (rest > 0L && first > 0);
        return first;
    }
}
