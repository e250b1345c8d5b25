/*
 * Reduces a number to its digit root by summing its digits until one digit remains, then scores a
 * derived digit as 0 when it is in luckyDigits and 1 otherwise. getNanming scores 11 minus the
 * root, with 10 folded to 1, while getNvming scores the root itself.
 */
package com.velviria.huangli.util;

public class NameNumerology {
    private static final int[] luckyDigits = { 1, 3, 4, 9 };

    /**
     * Sums the decimal digits and recurses until the sum is below 10, e.g. 987 gives 24 and then
     * 6; 0 returns 0, and a negative input fails in parseInt on the '-' character.
     */
    private static int digitRoot(int num) {
        char[] c = String.valueOf(num).toCharArray();
        int numerStr = 0;
        for (int i = 0, n = c.length; i < n; i++) {
            numerStr += Integer.parseInt(c[i] + "");
        }
        if (numerStr < 10)
            return numerStr;
        return digitRoot(numerStr);
    }

    private static int lookupScore(int num) {
        for (int luckyDigit : NameNumerology.luckyDigits) {
            if (num == luckyDigit) {
                return 0;
            }
        }
        return 1;
    }

    public static int getNanming(int num) {
        // A root of 1 to 9 gives 10 down to 2, and 10 becomes 1; a root of 0 gives 11, which is
        // scored as 1.
        int surserveNumber = 11 - NameNumerology.digitRoot(num);
        if (surserveNumber == 10) {
            surserveNumber = 1;
        }
        return NameNumerology.lookupScore(surserveNumber);
    }

    public static int getNvming(int num) {
        int surserveNumber = NameNumerology.digitRoot(num);
        return NameNumerology.lookupScore(surserveNumber);
    }
}
