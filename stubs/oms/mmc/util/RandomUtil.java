/* Stand-in for the maker's SDK class oms.mmc.util.RandomUtil: random numbers. */
package oms.mmc.util;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    /** 0 (inclusive) to bound (exclusive). */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
