// Stand-in (stubs/) of the Paper API: something that has a namespaced key.
package org.bukkit;

/**
 * Paper's Keyed also extends Adventure's Keyed with key(). This one has only getKey.
 */
public interface Keyed {
    NamespacedKey getKey();
}
