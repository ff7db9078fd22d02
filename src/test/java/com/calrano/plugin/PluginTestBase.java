/*
 * Shared setup for the plugin tests. Before each test it hooks a handler into the CalraNo logger
 * and starts a server with the plugin loaded, one world and one player; after the test it removes
 * the handler. Subclasses use the fields directly and call start again to restart on the same temp
 * folder.
 */
package com.calrano.plugin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Enables the plug-in in a new stand-in server for each test, with one player at 0 65 0. */
abstract class PluginTestBase {

    @TempDir
    Path dir;
    Server server;
    JavaPlugin plugin;
    World world;
    Player player;
    /**
     * Holds the message of every record logged to CalraNo. It is never cleared, so a test that
     * calls start again sees the messages of both runs.
     */
    final List<String> log = new ArrayList<>();

    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void enable() throws Exception {
        Logger.getLogger("CalraNo").addHandler(logHandler);
        start(Biome.PLAINS);
    }

    @AfterEach
    void stopLogging() {
        // The logger is shared by all tests, so without removal the handlers would pile up and
        // keep filling the lists of earlier tests.
        Logger.getLogger("CalraNo").removeHandler(logHandler);
    }

    /** A new server on the same folder, as after a restart, with the plug-in enabled in it. */
    void start(Biome biome) throws Exception {
        server = new Server(dir.toFile(), 42, biome);
        // The server is set before loading, so any static Bukkit call made while the plugin
        // enables reaches this server and not the previous test's.
        Bukkit.setServer(server);
        plugin = server.loadPlugin();
        world = server.getWorlds().get(0);
        player = server.addPlayer("Marko");
    }

    NamespacedKey key(String name) {
        return new NamespacedKey(plugin, name);
    }

    LivingEntity zombieAt(double x, double z) {
        return (LivingEntity) world.spawnEntity(new Location(world, x, 65, z), EntityType.ZOMBIE);
    }
}
