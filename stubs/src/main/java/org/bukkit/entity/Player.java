// Stand-in (stubs/) of the Paper API: an online player; keeps, as plain text, every message, title
// and sound that it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.kyori.adventure.title.Title;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {

    private final List<String> received = new ArrayList<>();
    private boolean sneaking;

    public Player(String name, Location location) {
        super(name, location);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
    }

    @Override
    public void sendMessage(Component message) {
        received.add(PlainTextComponentSerializer.plainText().serialize(message));
    }

    @Override
    public void showTitle(Title title) {
        received.add("[title] " + PlainTextComponentSerializer.plainText().serialize(title.title())
                + " / " + PlainTextComponentSerializer.plainText().serialize(title.subtitle()));
    }

    /**
     * Location, volume and pitch are ignored and only the sound is kept.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        received.add("[sound] " + sound);
    }

    /** Host: what the player was sent, in order. */
    public List<String> getReceived() {
        return received;
    }
}
