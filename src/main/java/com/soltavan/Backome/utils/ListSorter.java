package com.soltavan.Backome.utils;

import android.net.wifi.ScanResult;

import com.soltavan.Backome.model.Phone;
import com.soltavan.Backome.model.PlaceBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the app's lists in place.
 */
public final class ListSorter {

    private ListSorter() {
    }

    /**
     * Ascending, e.g. weekday numbers.
     */
    public static void sortIntegers(List<Integer> list) {
        Collections.sort(list);
    }

    /**
     * Ascending in natural string order.
     */
    public static void sortStrings(List<String> list) {
        Collections.sort(list);
    }

    /**
     * Phone contacts by sort letter, with "#" (names not starting with A-Z) after the letters,
     * then by pinyin name.
     */
    public static void sortPhones(List<Phone> list) {
        Collections.sort(list, new Comparator<Phone>() {
            @Override
            public int compare(Phone a, Phone b) {
                String la = a.getmSortLetters() == null ? "#" : a.getmSortLetters();
                String lb = b.getmSortLetters() == null ? "#" : b.getmSortLetters();
                if (!la.equals(lb)) {
                    if ("#".equals(la)) {
                        return 1;
                    }
                    if ("#".equals(lb)) {
                        return -1;
                    }
                    return la.compareTo(lb);
                }
                String pa = a.getmPinYinName() == null ? "" : a.getmPinYinName();
                String pb = b.getmPinYinName() == null ? "" : b.getmPinYinName();
                return pa.compareTo(pb);
            }
        });
    }

    /**
     * Places by index letter, then by pinyin name.
     */
    public static void sortPlaces(List<PlaceBean> list) {
        Collections.sort(list, new Comparator<PlaceBean>() {
            @Override
            public int compare(PlaceBean a, PlaceBean b) {
                int byHead = a.getHeadChar().compareTo(b.getHeadChar());
                return byHead != 0 ? byHead : a.getPingYinName().compareTo(b.getPingYinName());
            }
        });
    }

    /**
     * Wi-Fi networks, strongest signal first.
     */
    public static void sortScanResults(List<ScanResult> list) {
        Collections.sort(list, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return Integer.compare(b.level, a.level);
            }
        });
    }
}
