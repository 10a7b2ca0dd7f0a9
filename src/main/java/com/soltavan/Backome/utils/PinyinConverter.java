package com.soltavan.Backome.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Spells names in Latin letters for sorting and indexing: Chinese characters become their pinyin
 * (without tone marks), other scripts are transliterated to ASCII, Latin text stays as it is.
 */
public final class PinyinConverter {

    private static PinyinConverter instance;

    private final Transliterator transliterator;

    private PinyinConverter() {
        transliterator = Transliterator.getInstance("Han-Latin; Any-Latin; Latin-ASCII");
    }

    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    /**
     * The name in Latin letters with the syllables run together, e.g. "张三" gives "zhangsan".
     */
    public synchronized String getPinyin(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return transliterator.transliterate(text).replace(" ", "");
    }

    /**
     * The upper-case first letter of the name's pinyin, or "#" when it is not a letter A-Z.
     */
    public String getFirstLetter(String text) {
        String pinyin = getPinyin(text);
        if (pinyin.isEmpty()) {
            return "#";
        }
        String first = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }
}
