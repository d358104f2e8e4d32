package com.drasavik.commons.utils;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtils {

    // a positive id for a local draft (story or chapter) that the server has not numbered yet
    public static long getRandom() {
        return ThreadLocalRandom.current().nextLong(1, Integer.MAX_VALUE);
    }
}
