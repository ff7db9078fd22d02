// Stand-in (stubs/) of the Paper API: a plug-in's base class; its name comes from plugin.yml and its
// data folder is plugins/<name> under the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final Server server = Bukkit.getServer();
    private final String name = YamlConfiguration.loadConfiguration(new InputStreamReader(
            getClass().getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8)).getString("name");
    private final File dataFolder = new File(server.getPluginsFolder(), name);
    private final Logger logger = Logger.getLogger(name);
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        // Returns the command with this name whichever plugin owns it; Bukkit gives null unless it
        // belongs to this plugin.
        return server.getPluginCommand(name);
    }

    /** Copies the bundled config.yml into the data folder unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // No defaults come from the bundled config.yml; Bukkit's reloadConfig sets them, so keys
        // missing from the file fall back to the bundled values.
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    }
}
