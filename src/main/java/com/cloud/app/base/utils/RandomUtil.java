/*
 * Builds random strings of a requested length from digits and uppercase Latin letters, drawing
 * each character independently from a shared SecureRandom.
 */
package com.cloud.app.base.utils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机数工具类
 *
 */
public class RandomUtil {

    private static final String SYMBOLS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final Random RANDOM = new SecureRandom();

    /**
     * @param len:需要生成的随机数长度
     */
    public static String getRandomNumber(int len) {
        char[] randomChar = new char[len];
        for (int i = 0; i < len; i++) {
            randomChar[i] = SYMBOLS.charAt(RANDOM.nextInt(SYMBOLS.length()));
        }
        return new String(randomChar);
    }

}
