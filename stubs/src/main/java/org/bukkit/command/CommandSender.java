// Stand-in (stubs/) of the Paper API: whoever sends a command and receives messages.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    void sendMessage(String message);
}
