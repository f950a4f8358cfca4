package com.ralneren.education.util;

public class TextCheckUtils {

    /** True when min <= text length <= max; null text fails. */
    public static boolean checkTextLength(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }
}
