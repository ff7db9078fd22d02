// Stand-in (stubs/) of the Paper API: marks a class whose @EventHandler methods take events.
package org.bukkit.event;

public interface Listener {
}
