/*
 * Shared random source for the weighted ad-network choice; getRandom needs n of at least 1.
 */
package com.galtefen.basemoudle.adutil.manager;

import java.util.Random;

public class RandomUtil {
    private static final Random random = new Random();

    /**
     * 返回 1..n 之间的随机数（均匀分布）
     */
    public static int getRandom(int n) {
        return random.nextInt(n) + 1;
    }
}
