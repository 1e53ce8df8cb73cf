/*
 * Null-tolerant string checks in which null and whitespace-only strings count as blank.
 */
package com.melvaza.demo.util;

public class StringUtils {

    /**
     * 判断给定字符串是否空白串。 空白串是指由空格、制表符、回车符、换行符组成的字符串 若输入字符串为null或空字符串，返回true
     *
     */
    public static boolean isEmpty(String str) {
        // trim strips leading and trailing spaces, tabs and line breaks, so a string of only those
        // is blank.
        return str == null || ("".equalsIgnoreCase(str.trim()));
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEquals(String actual, String expected) {
        // Two blank inputs never compare equal, not even two nulls; otherwise the comparison
        // ignores case, so "Abc" equals "aBC".
        if (isEmpty(actual) || isEmpty(expected)) {
            return false;
        }
        if (actual == null || expected == null) {
            return (toEmptyString(actual).equals(toEmptyString(expected)));
        } else {
            return (actual.equalsIgnoreCase(expected));
        }
    }

    public static boolean isEqualsIgnoreCase(String actual, String expected) {
        // Behaves the same as isEquals: a blank value on either side gives false.
        if (isEmpty(actual) || isEmpty(expected)) {
            return false;
        }
        if (actual == null || expected == null) {
            return (toEmptyString(actual)
                    .equalsIgnoreCase(toEmptyString(expected)));
        } else {
            return (actual.equalsIgnoreCase(expected));
        }
    }
    private static String toEmptyString(String actual) {
        return actual == null ? "" : actual;
    }
}
