/*
 * Handles the /lr command by switching on the first argument, matched case-insensitively, to one
 * of four actions: giving a weapon item, placing a saved structure, building a castle, or
 * reloading the config and recipes. The give, placestructure and spawncastle paths need a player
 * sender, because they use the player's inventory or location, and reply with an error to any
 * other sender. onCommand returns true on every path, so the server never shows a usage message of
 * its own; each failure is reported by a message here instead.
 */
package com.calrano.plugin.commands;

import com.calrano.plugin.structures.CastleSpawner;
import com.calrano.plugin.structures.StructureService;
import com.calrano.plugin.weapons.WeaponManager;
import com.calrano.plugin.weapons.WeaponType;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.structure.Structure;

public class LRCommand implements CommandExecutor {

    private final JavaPlugin plugin;
    private final WeaponManager weaponManager;
    private final StructureService structureService;
    private final CastleSpawner castleSpawner;

    public LRCommand(JavaPlugin plugin, WeaponManager weaponManager, StructureService structureService, CastleSpawner castleSpawner) {
        this.plugin = plugin;
        this.weaponManager = weaponManager;
        this.structureService = structureService;
        this.castleSpawner = castleSpawner;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no subcommand only the usage line is sent; args[0] is read below, so this guard
        // also keeps that access in range.
        if (args.length == 0) {
            sender.sendMessage("§eKoriscenje: /lr <give|placestructure|spawncastle|reload>");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "give" -> handleGive(sender, args);
            case "placestructure" -> handlePlaceStructure(sender, args);
            case "spawncastle" -> handleSpawnCastle(sender);
            case "reload" -> {
                plugin.reloadConfig();
                // Runs the same recipe registration as at enable, ordered after reloadConfig so
                // that any config reads it makes see the reloaded file.
                weaponManager.registerAllRecipes();
                sender.sendMessage("§aCalraNo config i recepti su ponovo ucitani.");
            }
            default -> sender.sendMessage("§cNepoznata podkomanda.");
        }
        return true;
    }

    private void handleGive(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cSamo igrac moze da koristi /lr give (admin test alat).");
            return;
        }
        if (args.length < 2) {
            sender.sendMessage("§eKoriscenje: /lr give <lifesteal_sword|sacrifice_sword|battle_axe|thunder_mace|bamboo_spear>");
            return;
        }
        // fromId returns null for an id it does not know, which is reported below; args[1] is
        // passed on as typed.
        WeaponType type = WeaponType.fromId(args[1]);
        if (type == null) {
            sender.sendMessage("§cNepoznato oruzje: " + args[1]);
            return;
        }
        player.getInventory().addItem(weaponManager.createItem(type));
        // This class holds no UnlockStore, so a given item never marks the weapon as crafted.
        sender.sendMessage("§aDobio si (admin/test primerak, ne racuna se kao 'craftovano'): " + args[1]);
    }

    private void handlePlaceStructure(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cSamo igrac moze da koristi ovu komandu.");
            return;
        }
        if (args.length < 2) {
            sender.sendMessage("§eKoriscenje: /lr placestructure <ime>");
            return;
        }
        // A null result means no structure was found under that name; the reply points the user at
        // saving one with a Structure Block under the calrano namespace.
        Structure structure = structureService.loadStructure(args[1]);
        if (structure == null) {
            sender.sendMessage("§cStruktura '" + args[1] + "' nije pronadjena. Sacuvaj je prvo Structure Block-om kao 'calrano:" + args[1] + "'.");
            return;
        }
        structureService.place(structure, player.getLocation(), true);
        sender.sendMessage("§aStruktura '" + args[1] + "' postavljena.");
    }

    private void handleSpawnCastle(CommandSender sender) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("§cSamo igrac moze da koristi ovu komandu.");
            return;
        }
        // The notice is sent first because spawnCastleAt hands back its success flag only once it
        // returns, and the result message below depends on that flag.
        sender.sendMessage("§eGradim Castle... (moze potrajati par sekundi za veliku strukturu)");
        boolean ok = castleSpawner.spawnCastleAt(player.getLocation());
        if (ok) {
            sender.sendMessage("§aCastle izgradjen! Glavna sala, kule, strazari i loot su generisani.");
        } else {
            sender.sendMessage("§cNesto je poslo po zlu prilikom gradjenja castle-a.");
        }
    }
}
