/*
 * Keeps a process-wide, fixed-size store of up to ten key/value pairs, reached through the lazily
 * created singleton from getInstance. Keys match case-insensitively, put overwrites an existing
 * entry in place, and a new key evicts the oldest inserted entry once ten are held. Public reads
 * and writes take the instance lock. clear drops both the list and the singleton, so a later
 * getInstance builds a fresh empty cache.
 */
package com.soltavan.Backome.activity.simple.visual;

import android.text.TextUtils;

import java.util.ArrayList;

public class ValueCache {
    private static ValueCache instance = null;
    private ArrayList<CacheEntry> entries = null;

    private static final int maxEntries = 10;

    private ValueCache() {
        entries = new ArrayList<>();
        entries.clear();
    }

    /**
     * Linear, case-insensitive scan; returns null for a null key, an unknown key, or after clear
     * has dropped the list.
     */
    public synchronized Object getValue(String key) {
        if (entries == null || key == null) {
            return null;
        }

        for (CacheEntry entry : entries) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public synchronized void clear() {
        if (entries != null) {
            entries.clear();
        }

        // Once cleared, this instance has no list, so put and getValue calls on a reference kept
        // from before become no-ops returning null.
        entries = null;
        instance = null;
    }

    /**
     * Empty or null keys are ignored before the lock is taken.
     */
    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        removeEntry(key);
    }

    private synchronized void removeEntry(String key) {
        if (entries == null) {
            return;
        }

        for (int i = 0; i < entries.size(); i++) {
            if (key.equalsIgnoreCase(entries.get(i).getKey())) {
                // Only the first match is removed; put never stores two entries whose keys differ
                // only by case.
                entries.remove(i);
                break;
            }
        }
    }

    public void put(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            return;
        }
        putEntry(key, value);
    }

    /**
     * Not synchronized itself; it is only called from putEntry, which already holds the lock.
     */
    private boolean updateEntry(String key, Object value) {
        if (entries == null) {
            return false;
        }
        for (CacheEntry entry : entries) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                entry.setValue(value);
                return true;
            }
        }
        return false;
    }

    private synchronized void putEntry(String key, Object value) {
        if (entries == null) {
            return;
        }

        // Updating keeps the entry's original position, so overwriting does not refresh its age.
        // Example: with keys k1..k10 stored, putting K1 replaces k1's value, while putting k11
        // removes k1 at index 0 and appends k11.
        if (!updateEntry(key, value)) {
            // 保持maxEntries个对象，先进先出。
            if (entries.size() >= maxEntries) {
                entries.remove(0);
            }
            entries.add(new CacheEntry(key, value));
        }
    }

    public synchronized static ValueCache getInstance() {
        if (instance == null) {
            instance = new ValueCache();
        }
        return instance;
    }

    private class CacheEntry {
        private String key;
        private Object value;

        CacheEntry(String newKey, Object newValue) {
            key = newKey;
            value = newValue;

        }

        public Object getValue() {
            return value;
        }

        public String getKey() {
            return key;
        }

        public void setValue(Object newValue) {
            value = newValue;
        }
    }
}
