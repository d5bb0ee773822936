/*
 * Keeps one keyword in a static field shared by the whole process; each set overwrites it, and
 * nothing synchronizes access.
 */
package com.calvedor.shoppingguide.cache.search;

/**
 * 上次从剪切板提示过的关键词, "" until there is one
 */
public class LastSearchStore {

    private static String lastKeyword = "";

    public static String getLastKeyword() {
        return lastKeyword;
    }

    public static void setLastKeyword(String keyword) {
        lastKeyword = keyword;
    }
}
