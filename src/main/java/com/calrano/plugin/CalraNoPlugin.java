/*
 * Wires the plugin together when the server enables it: it writes the default config if none
 * exists, creates each service once, registers crafting recipes, the event listeners and the /lr
 * command executor. The same instances are shared: one WeaponManager serves the three weapon
 * listeners and the command, and one CastleSpawner serves both natural castle spawning and the
 * spawncastle subcommand. Shutdown only logs a message.
 */
package com.calrano.plugin;

import com.calrano.plugin.commands.LRCommand;
import com.calrano.plugin.data.UnlockStore;
import com.calrano.plugin.structures.CastleBuilder;
import com.calrano.plugin.structures.CastleNaturalSpawnListener;
import com.calrano.plugin.structures.CastleSpawner;
import com.calrano.plugin.structures.CastleWorldStore;
import com.calrano.plugin.structures.LootBoostListener;
import com.calrano.plugin.structures.StructureService;
import com.calrano.plugin.villagers.InfiniteTradeListener;
import com.calrano.plugin.weapons.LifestealTotemListener;
import com.calrano.plugin.weapons.WeaponCombatListener;
import com.calrano.plugin.weapons.WeaponCraftListener;
import com.calrano.plugin.weapons.WeaponManager;

import org.bukkit.plugin.java.JavaPlugin;

public class CalraNoPlugin extends JavaPlugin {

    private UnlockStore unlockStore;
    private WeaponManager weaponManager;
    private StructureService structureService;
    private CastleBuilder castleBuilder;
    private CastleSpawner castleSpawner;
    private CastleWorldStore castleWorldStore;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        unlockStore = new UnlockStore(this);
        weaponManager = new WeaponManager(this, unlockStore);
        structureService = new StructureService(this);
        castleBuilder = new CastleBuilder(this);
        // CastleSpawner takes the builder in its constructor, so castleBuilder has to be created
        // on the line above first.
        castleSpawner = new CastleSpawner(this, castleBuilder);
        castleWorldStore = new CastleWorldStore(this);

        // Recipes are registered here at enable time; the reload subcommand of /lr runs this same
        // call again after reloading the config.
        weaponManager.registerAllRecipes();

        // Listeners
        getServer().getPluginManager().registerEvents(new WeaponCraftListener(this, weaponManager, unlockStore), this);
        getServer().getPluginManager().registerEvents(new WeaponCombatListener(this, weaponManager), this);
        getServer().getPluginManager().registerEvents(new LifestealTotemListener(this, weaponManager), this);
        getServer().getPluginManager().registerEvents(new InfiniteTradeListener(this), this);
        getServer().getPluginManager().registerEvents(new LootBoostListener(this), this);
        getServer().getPluginManager().registerEvents(new CastleNaturalSpawnListener(this, castleSpawner, castleWorldStore), this);

        // Commands
        LRCommand lrCommand = new LRCommand(this, weaponManager, structureService, castleSpawner);
        // getCommand looks up the command this plugin declares under the name "lr" and binds the
        // executor to it.
        getCommand("lr").setExecutor(lrCommand);

        getLogger().info("CalraNo ukljucen! Oruzja, beskonacni trejdovi i Castle su aktivni.");
    }

    @Override
    public void onDisable() {
        getLogger().info("CalraNo ugasen.");
    }
}
