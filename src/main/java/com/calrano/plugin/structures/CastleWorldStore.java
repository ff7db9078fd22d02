/*
 * Keeps the set of region keys where a castle has already been spawned and stores it in
 * castle_regions.yml in the plugin data folder. The constructor loads the list into memory, isUsed
 * checks only memory, and markUsed adds a key and rewrites the whole file at once.
 */
package com.calrano.plugin.structures;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Cuva spisak regiona u kojima je castle vec spawnovan (castle_regions.yml),
 * da bi se osiguralo da se castle ne napravi dva puta u istoj zoni.
 */
public class CastleWorldStore {

    private final JavaPlugin plugin;
    private final File file;
    private final YamlConfiguration yaml;
    /**
     * A set, so marking the same region twice stores it once.
     */
    private final Set<String> usedRegions = new HashSet<>();

    public CastleWorldStore(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "castle_regions.yml");
        this.yaml = YamlConfiguration.loadConfiguration(file);
        usedRegions.addAll(yaml.getStringList("used-regions"));
    }

    public boolean isUsed(String regionKey) {
        return usedRegions.contains(regionKey);
    }

    public void markUsed(String regionKey) {
        usedRegions.add(regionKey);
        save();
    }

    private void save() {
        yaml.set("used-regions", usedRegions.stream().toList());
        try {
            yaml.save(file);
        } catch (IOException e) {
            // A failed write is only logged; the key stays in memory, so isUsed reports it until a
            // restart.
            plugin.getLogger().log(Level.SEVERE, "Ne mogu da sacuvam castle_regions.yml", e);
        }
    }
}
