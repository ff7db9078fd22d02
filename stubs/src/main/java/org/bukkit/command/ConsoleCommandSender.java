// Stand-in (stubs/) of the Paper API: the server console; keeps what it is sent.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class ConsoleCommandSender implements CommandSender {

    private final List<String> received = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        received.add(message);
    }

    /** Host: the messages sent to the console, in order. */
    public List<String> getReceived() {
        return received;
    }
}
