/*
 * Keeps the global set of weapon ids that any player has crafted, loaded once from
 * crafted_weapons.yml in the plugin data folder and rewritten whole on every markCrafted. Ids are
 * lower-cased on each lookup and insert, so checks ignore case.
 */
package com.calrano.plugin.data;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class UnlockStore {

    private final JavaPlugin plugin;
    private final File file;
    private final YamlConfiguration yaml;
    private final Set<String> craftedGlobally = new HashSet<>();

    public UnlockStore(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "crafted_weapons.yml");
        // A missing file gives an empty configuration, so the first run starts with no crafted
        // weapons.
        this.yaml = YamlConfiguration.loadConfiguration(file);
        craftedGlobally.addAll(yaml.getStringList("crafted"));
    }

    /** Provera da li je ijedan igrac ikada napravio ovo oruzje. */
    public boolean isCrafted(String weaponId) {
        return craftedGlobally.contains(weaponId.toLowerCase());
    }

    /** Oznacava oruzje kao napravljeno i odmah cuva fajl. */
    public void markCrafted(String weaponId) {
        craftedGlobally.add(weaponId.toLowerCase());
        save();
    }

    private void save() {
        yaml.set("crafted", craftedGlobally.stream().toList());
        try {
            yaml.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Ne mogu da sacuvam crafted_weapons.yml", e);
        }
    }
}
