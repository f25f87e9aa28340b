/*
 * Wraps a map of header names to value lists so that get and containsKey find a key whatever its
 * case, by first mapping the requested name to a stored one with findKey. Every other operation,
 * put and remove included, passes straight to the wrapped map and uses keys exactly as given.
 */
package com.sina.sinalivesdk.refactor.post.http;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Header map whose {@code get} and {@code containsKey} match keys ignoring case.
 */
public final class CaseInsensitiveMap implements Map {
    private Map<String, List<String>> map = new HashMap<String, List<String>>();

    public CaseInsensitiveMap() {
    }

    /**
     * Keeps the given map itself, not a copy, so changes made through either object show in the
     * other; a null argument keeps the empty HashMap.
     */
    public CaseInsensitiveMap(Map<String, List<String>> map) {
        if (map != null) {
            this.map = map;
        }
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        key = findKey(key);
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Set<Map.Entry<String, List<String>>> entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public void putAll(Map source) {
        map.putAll(source);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Collection<List<String>> values() {
        return map.values();
    }

    // returns the stored key that equals the given one ignoring case, or the given key itself
    private String findKey(Object key) {
        // A null key is returned as is, so get(null) still finds an entry stored under null, such
        // as a status line.
        if (key == null) {
            return null;
        }
        Set<String> keys = keySet();
        // A key that is not a String throws ClassCastException here.
        String result = (String) key;
        if (keys != null) {
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String storedKey = iterator.next();
                if (storedKey != null) {
                    // Example: with "Content-Type" stored, get("content-type") maps to
                    // "Content-Type"; with no match the given key comes back unchanged and the
                    // exact lookup usually misses. The scan is linear, and the first match in
                    // iteration order wins.
                    if (!result.toLowerCase().equals(storedKey.toLowerCase())) {
                        continue;
                    }
                    result = storedKey;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public List<String> remove(Object key) {
        return map.remove(key);
    }

    @Override
    public List<String> put(Object key, Object value) {
        return map.put((String) key, (List<String>) value);
    }

    @Override
    public List<String> get(Object key) {
        String storedKey = findKey(key);
        return map.get(storedKey);
    }
}
