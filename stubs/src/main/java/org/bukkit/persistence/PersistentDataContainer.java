// Stand-in (stubs/) of the Paper API: typed values kept under namespaced keys.
package org.bukkit.persistence;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer implements Cloneable {

    private Map<NamespacedKey, Object> values = new HashMap<>();

    /**
     * The type is ignored and even null is stored; Bukkit rejects a null value.
     */
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        values.put(key, value);
    }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The value under " + key + " is not a " + type.getComplexType().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }

    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C defaultValue) {
        C value = get(key, type);
        return value != null ? value : defaultValue;
    }

    @Override
    public PersistentDataContainer clone() {
        try {
            PersistentDataContainer copy = (PersistentDataContainer) super.clone();
            copy.values = new HashMap<>(values);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
