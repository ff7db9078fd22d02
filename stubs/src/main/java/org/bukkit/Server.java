// Stand-in (stubs/) of the Paper server and its API: one flat world, its players, commands,
// recipes, scheduler and structures, with the host's side of what a server does for a plug-in.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.papermc.paper.event.player.PlayerTradeEvent;

import org.bukkit.block.Biome;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.loot.LootTable;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

public class Server {

    private final File worldContainer;
    private final World world;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final StructureManager structureManager;
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();

    /** Host: a server whose folders (plugins/, world/) lie in worldContainer. */
    public Server(File worldContainer, long seed, Biome biome) {
        this.worldContainer = worldContainer;
        this.world = new World("world", seed, biome);
        this.structureManager = new StructureManager(new File(worldContainer, "world/generated"));
    }

    public File getPluginsFolder() {
        return new File(worldContainer, "plugins");
    }

    public List<World> getWorlds() {
        return List.of(world);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public StructureManager getStructureManager() {
        return structureManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = ((Keyed) recipe).getKey();
        if (recipes.containsKey(key)) {
            throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        }
        recipes.put(key, recipe);
        return true;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // The usage is sent as written, unlike Paper, which replaces <command> with the label
            // and sends nothing for an empty usage.
            sender.sendMessage(command.getUsage());
        }
        return true;
    }

    /** Host: reads plugin.yml from the classpath, registers its commands, creates the plug-in and enables it. */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
        // Aliases in plugin.yml are ignored here, while Paper registers them too.
        if (description.get("commands") instanceof Map<?, ?> declared) {
            for (Object name : declared.keySet()) {
                commands.put(name.toString(), new PluginCommand(name.toString(),
                        description.getString("commands." + name + ".usage", "/" + name)));
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"))
                .getDeclaredConstructor().newInstance();
        // Only onEnable is called; Paper calls onLoad first.
        plugin.onEnable();
        return plugin;
    }

    /** Host: a player joins and stands on the ground at 0, 0. */
    public Player addPlayer(String name) {
        Player player = new Player(name, new Location(world, 0, 65, 0));
        players.add(player);
        world.addEntity(player);
        return player;
    }

    /** Host: a melee hit; the target takes the damage that its damage event settles on. */
    public void attack(Player attacker, LivingEntity target, double damage) {
        target.damage(damage, attacker);
    }

    /** Host: a click; true where the server goes on with the click's own use. */
    public boolean interact(Player player, Action action, EquipmentSlot hand) {
        PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand);
        pluginManager.callEvent(event);
        return !event.isCancelled();
    }

    /**
     * Host: the player fills the grid with sets of the recipe's ingredients and takes the result,
     * once, or on a shift click once for each set; returns how many results the player got.
     */
    public int craft(Player player, Recipe recipe, int sets, boolean shiftClick) {
        CraftingInventory inventory = new CraftingInventory();
        inventory.setMatrix(((ShapedRecipe) recipe).getIngredientMap().values().stream()
                .map(ingredient -> new ItemStack(ingredient.getType(), sets)).toArray(ItemStack[]::new));
        inventory.setResult(recipe.getResult().clone());
        pluginManager.callEvent(new PrepareItemCraftEvent(inventory));
        if (inventory.getResult() == null) {
            return 0;
        }
        CraftItemEvent event = new CraftItemEvent(recipe, inventory, player, shiftClick);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return 0;
        }
        int crafted = shiftClick ? sets : 1;
        for (int i = 0; i < crafted; i++) {
            player.getInventory().addItem(inventory.getResult());
        }
        return crafted;
    }

    /** Host: a villager trade; the offer's uses rise only where the event still says so. */
    public void trade(Player player, MerchantRecipe offer) {
        PlayerTradeEvent event = new PlayerTradeEvent(player, offer, true);
        pluginManager.callEvent(event);
        if (event.isIncreaseTradeUses()) {
            offer.setUses(offer.getUses() + 1);
        }
    }

    /** Host: a chest's loot is rolled from a table; returns what the chest gets beside vanilla loot. */
    public List<ItemStack> generateLoot(LootTable table) {
        List<ItemStack> loot = new ArrayList<>();
        pluginManager.callEvent(new LootGenerateEvent(world, table, loot));
        return loot;
    }
}
