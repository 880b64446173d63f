/*
 * A single shared LinkedHashMap from String keys to Scope values, reached only through INSTANCE
 * because the constructor is private. Each Object-typed map method is a final override that checks
 * its argument types and forwards to a typed public helper calling the LinkedHashMap version.
 * Wrong-typed arguments yield false, null or the given default without touching the map. Inherited
 * put is not overridden, and insertion order is kept.
 */
package com.zenleza.mockup.scope;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// The Object-typed map methods only act on String keys and Scope values.
public final class CardMap extends LinkedHashMap<String, Scope> {
    /**
     * The private constructor leaves this as the only instance, so every caller shares one set of
     * entries.
     */
    public static final CardMap INSTANCE = new CardMap();

    private CardMap() {
    }

    public boolean containsCode(String card) {
        // Calls super rather than containsKey, because containsKey forwards here and calling it
        // would recurse without end; the other helpers follow the same rule.
        return super.containsKey(card);
    }

    public boolean containsEntry(Scope card) {
        return super.containsValue(card);
    }

    public Scope getEntry(String key) {
        return super.get(key);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (obj instanceof String) {
            return containsCode((String) obj);
        }
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        if (obj instanceof Scope) {
            return containsEntry((Scope) obj);
        }
        return false;
    }

    @Override
    public final Set<Map.Entry<String, Scope>> entrySet() {
        return getEntrySet();
    }

    public Set<Map.Entry<String, Scope>> getEntrySet() {
        return super.entrySet();
    }

    public Set<String> getKeyCodes() {
        return super.keySet();
    }

    @Override
    public final boolean remove(Object card, Object scope) {
        // Null passes both type checks and is cast as null, so remove("a", null) removes "a" only
        // if it maps to null, while a non-null argument of the wrong type returns false.
        if (card != null) {
            if (!(card instanceof String)) {
                return false;
            }
        }
        if (scope != null) {
            if (!(scope instanceof Scope)) {
                return false;
            }
        }
        return removeEntry((String) card, (Scope) scope);
    }

    @Override
    public final Scope get(Object obj) {
        if (obj instanceof String) {
            return getEntry((String) obj);
        }
        return null;
    }

    @Override
    public final Scope getOrDefault(Object obj, Scope obj2) {
        // A non-String key returns the given default unchanged, e.g. getOrDefault(5, s) gives s.
        if (obj instanceof String) {
            return getEntryOrDefault((String) obj, obj2);
        }
        return obj2;
    }

    public Scope getEntryOrDefault(String key, Scope defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    public int sizeOf() {
        return super.size();
    }

    public Collection<Scope> getValues() {
        return super.values();
    }

    public Scope removeCode(String card) {
        return super.remove(card);
    }

    @Override
    public final Set<String> keySet() {
        return getKeyCodes();
    }

    public boolean removeEntry(String card, Scope scope) {
        return super.remove(card, scope);
    }

    @Override
    public final Scope remove(Object obj) {
        if (obj instanceof String) {
            return removeCode((String) obj);
        }
        return null;
    }

    @Override
    public final int size() {
        return sizeOf();
    }

    @Override
    public final Collection<Scope> values() {
        return getValues();
    }
}
