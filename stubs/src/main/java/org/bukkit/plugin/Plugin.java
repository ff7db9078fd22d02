// Stand-in (stubs/) of the Paper API: a plug-in as the server knows it.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
