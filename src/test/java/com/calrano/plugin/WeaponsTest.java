/*
 * Checks the weapons end to end: it gives each weapon by /lr give, then sends attacks, clicks,
 * crafts and events through the server. It then reads health, the max health base attribute, PDC
 * tags and received messages. Helpers read the plugin's sacrifice_charges tag on the item and
 * lifesteal_lost_half_hearts on the player. The tests expect interact to return false when a
 * listener cancelled the click, and craft to return how many weapons were made.
 */
package com.calrano.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class WeaponsTest extends PluginTestBase {

    /**
     * Returns the given weapon only if give fills the held slot, which the tests rely on for a
     * fresh player with an empty inventory.
     */
    private ItemStack hold(Player holder, String weaponId) {
        server.dispatchCommand(holder, "lr give " + weaponId);
        return holder.getInventory().getItemInMainHand();
    }

    private int charges(ItemStack sword) {
        // Unboxes the Integer tag, so a stack without the tag throws NullPointerException.
        return sword.getItemMeta().getPersistentDataContainer().get(key("sacrifice_charges"), PersistentDataType.INTEGER);
    }

    private double maxHealthBase(Player target) {
        return target.getAttribute(Attribute.MAX_HEALTH).getBaseValue();
    }

    private int lifestealLost(Player target) {
        // For a player the sword never drained, the tag is absent and unboxing throws
        // NullPointerException.
        return target.getPersistentDataContainer().get(key("lifesteal_lost_half_hearts"), PersistentDataType.INTEGER);
    }

    /** A second player, killed by the first one holding the Lifesteal Sword. */
    private Player lifestealVictim() {
        Player victim = server.addPlayer("Jovan");
        hold(player, "lifesteal_sword");
        // 25 damage is more than full health, so the hit kills and drains one step of 2 half
        // hearts: the base goes from 20 to 18.
        server.attack(player, victim, 25);
        return victim;
    }

    @Test
    void totemGivesBackTheMaxHealthLostToTheLifestealSword() {
        Player victim = lifestealVictim();
        assertEquals(18, maxHealthBase(victim));

        // Two totems are given so that one is left to show the second click consumes nothing.
        victim.getInventory().setItemInMainHand(new ItemStack(Material.TOTEM_OF_UNDYING, 2));
        victim.setSneaking(true);
        // false means the listener cancelled the click. The restore is min(2 drain, 2 lost, 20 cap
        // - 18 base) = 2, so the base returns to 20.
        assertFalse(server.interact(victim, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
        assertEquals(20, maxHealthBase(victim));
        assertEquals(1, victim.getInventory().getItemInMainHand().getAmount());
        assertEquals(0, lifestealLost(victim));
        // Index 1, because the victim's first message was the drain notice.
        assertEquals("§aTotem of Undying ti je vratio izgubljeno srce! (Lifesteal Sword)", victim.getReceived().get(1));

        // With nothing lost, the listener returns early without cancelling, so interact gives true
        // and the stack stays at 1.
        assertTrue(server.interact(victim, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
        assertEquals(1, victim.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void totemNeedsSneakingMainHandRightClickAndStopsAtTheCap() {
        Player victim = lifestealVictim();
        victim.getInventory().setItemInMainHand(new ItemStack(Material.TOTEM_OF_UNDYING, 3));

        // Each of these three clicks misses one condition (not sneaking, a left click, the off
        // hand), so none heals or uses a totem.
        assertTrue(server.interact(victim, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND));
        victim.setSneaking(true);
        assertTrue(server.interact(victim, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND));
        assertTrue(server.interact(victim, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.OFF_HAND));
        assertEquals(18, maxHealthBase(victim));

        // A cap of 19 limits the restore to min(2, 2, 19 - 18) = 1, which leaves 1 half heart
        // recorded as lost.
        plugin.getConfig().set("weapons.lifesteal-max-health-cap", 19.0);
        assertFalse(server.interact(victim, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND));
        assertEquals(19, maxHealthBase(victim));
        assertEquals(1, lifestealLost(victim));
        // At the cap, 19 - 19 = 0 can be restored, so the listener returns before taking a totem
        // and 2 remain.
        assertTrue(server.interact(victim, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND));
        assertEquals(2, victim.getInventory().getItemInMainHand().getAmount());
    }

    @Test
    void firstCraftLocksTheWeaponForEveryoneAndAfterRestart() throws Exception {
        Player other = server.addPlayer("Jovan");
        Recipe recipe = server.getRecipe(key("recipe_battle_axe"));
        // With global single craft on, the first craft removes the recipe, saves the id to
        // crafted_weapons.yml and announces it to everyone online.
        assertEquals(1, server.craft(player, recipe, 1, false));

        assertNull(server.getRecipe(key("recipe_battle_axe")));
        assertEquals(List.of("battle_axe"), YamlConfiguration.loadConfiguration(
                new File(plugin.getDataFolder(), "crafted_weapons.yml")).getStringList("crafted"));
        for (Player online : List.of(player, other)) {
            // Titles and sounds show up in the received list as [title] and [sound] lines, and
            // each online player gets the same three.
            assertEquals(List.of("⚔ Marko je iskovao legendarno oruzje: Battle Axe ⚔",
                    "[title] Legendarno Oruzje! / Battle Axe", "[sound] UI_TOAST_CHALLENGE_COMPLETE"), online.getReceived());
        }
        // A later attempt with the result is blocked twice: at preparation, where the result is
        // cleared, and at the craft itself, which is cancelled.
        CraftingInventory grid = new CraftingInventory();
        grid.setResult(recipe.getResult());
        server.getPluginManager().callEvent(new PrepareItemCraftEvent(grid));
        assertNull(grid.getResult());
        CraftItemEvent late = new CraftItemEvent(recipe, grid, other, false);
        server.getPluginManager().callEvent(late);
        assertTrue(late.isCancelled());

        // A restart on the same folder reads the crafted list back, so only the crafted weapon's
        // recipe stays unregistered.
        start(Biome.PLAINS);
        assertNull(server.getRecipe(key("recipe_battle_axe")));
        assertNotNull(server.getRecipe(key("recipe_thunder_mace")));

        // A shift click would forge one spear for each set in the grid, so it works with one set only.
        Recipe spear = server.getRecipe(key("recipe_bamboo_spear"));
        // Three sets with a shift click make nothing and keep the recipe; one set makes one weapon
        // and then removes the recipe.
        assertEquals(0, server.craft(player, spear, 3, true));
        assertEquals(1, server.craft(player, spear, 1, true));
        assertNull(server.getRecipe(key("recipe_bamboo_spear")));
    }

    @Test
    void withoutGlobalSingleCraftNothingIsRecorded() {
        // The setting is read at craft time, so changing it in memory after enable takes effect.
        plugin.getConfig().set("weapons.global-single-craft", false);
        Recipe recipe = server.getRecipe(key("recipe_bamboo_spear"));
        assertEquals(1, server.craft(player, recipe, 1, false));
        // Here a shift click over two sets is allowed and makes two.
        assertEquals(2, server.craft(player, recipe, 2, true));
        assertNotNull(server.getRecipe(key("recipe_bamboo_spear")));
        assertFalse(new File(plugin.getDataFolder(), "crafted_weapons.yml").exists());
    }

    @Test
    void lifestealKillHealsTheKillerAndDrainsAPlayerVictim() {
        Player victim = server.addPlayer("Jovan");
        hold(player, "lifesteal_sword");
        // The killer at 15 heals by 2 to 17, and the victim's base drops by 2 to 18, with 2
        // recorded as lost.
        player.setHealth(15);
        server.attack(player, victim, 25);
        assertEquals(17, player.getHealth());
        assertEquals(18, maxHealthBase(victim));
        assertEquals(2, lifestealLost(victim));
        assertEquals("§4Izgubio si srce zbog Lifesteal Sword-a! Drzi Totem of Undying i uradi shift + desni klik da ga vratis.",
                victim.getReceived().get(0));
        // Index 1, because the killer's first message was the give reply.
        assertEquals("§cOsecas kako ti se zivot vraca... (Lifesteal Sword)", player.getReceived().get(1));

        // Healing stops at max health; a mob victim loses no max health.
        player.setHealth(19);
        server.attack(player, zombieAt(3, 3), 25);
        assertEquals(20, player.getHealth());

        // The victim's max health does not fall below the minimum.
        plugin.getConfig().set("weapons.lifesteal-min-max-health", 17);
        victim.setHealth(5);
        server.attack(player, victim, 25);
        assertEquals(17, maxHealthBase(victim));
    }

    @Test
    void killWithAnotherItemOrWithoutKillerDoesNothing() {
        Player victim = server.addPlayer("Jovan");
        // The battle axe is not the lifesteal sword, so neither heal nor drain happens. The zombie
        // then dies with a null source, which must be ignored too.
        hold(player, "battle_axe");
        player.setHealth(10);
        server.attack(player, victim, 25);
        zombieAt(30, 30).damage(25, null);
        assertEquals(10, player.getHealth());
        assertEquals(20, maxHealthBase(victim));
        // The victim got no messages, not even a drain notice.
        assertTrue(victim.getReceived().isEmpty());
    }

    @Test
    void sacrificeSwordTradesHealthForChargesThatAddDamage() {
        ItemStack sword = hold(player, "sacrifice_sword");
        // Each sneaking right click costs 2 health and adds one charge, so two clicks give 20 - 2
        // - 2 = 16 and 2 charges.
        player.setSneaking(true);
        server.interact(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        server.interact(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        assertEquals(16, player.getHealth());
        assertEquals(2, charges(sword));
        // Index 2 comes after the give reply and the first sacrifice message.
        assertEquals("§dZrtvovao si srce. Naboji: 2/10", player.getReceived().get(2));

        LivingEntity zombie = zombieAt(5, 5);
        server.attack(player, zombie, 4);
        // The expected value treats each charge as 0.75 extra damage: 4 + 2 × 0.75 = 5.5, which
        // leaves 14.5 of 20.
        assertEquals(20 - 4 - 2 * 0.75, zombie.getHealth());

        // Lowering the maximum to the 2 charges already held refuses the next sacrifice.
        plugin.getConfig().set("weapons.sacrifice-max-charges", 2);
        server.interact(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        assertEquals("§dSacrifice Sword je vec na maksimalnom broju naboja!", player.getReceived().get(3));
        plugin.getConfig().set("weapons.sacrifice-max-charges", 10);
        // At 2 health the sacrifice is refused with a message, and health and charges stay as they
        // are.
        player.setHealth(2);
        server.interact(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        assertEquals("§cNemas dovoljno zivota da se zrtvujes!", player.getReceived().get(4));
        player.setSneaking(false);
        // Without sneaking the click is ignored: no message is sent, and charges and health are
        // unchanged.
        server.interact(player, Action.RIGHT_CLICK_AIR, EquipmentSlot.HAND);
        assertEquals(2, charges(sword));
        assertEquals(2, player.getHealth());
    }

    @Test
    void battleAxeSweepsOthersNearTheTargetButSparesAttackerAndTarget() {
        hold(player, "battle_axe");
        // The player is at x 4, the target at 6, near at 8 and far at 12. This puts near 2 blocks
        // from the target and far 6 blocks away.
        player.teleport(world.getBlockAt(4, 65, 0).getLocation());
        LivingEntity target = zombieAt(6, 0);
        LivingEntity near = zombieAt(8, 0);
        LivingEntity far = zombieAt(12, 0);

        server.attack(player, target, 8);
        // The target takes the full 8 and near takes 4 while being pushed in +x, away from the
        // target. Far and the attacker are untouched.
        assertEquals(12, target.getHealth());
        assertEquals(16, near.getHealth());
        assertTrue(near.getVelocity().getX() > 0);
        assertEquals(20, far.getHealth());
        assertEquals(20, player.getHealth());
    }

    @Test
    void thunderMaceStrikesOnlyAfterAFall() {
        hold(player, "thunder_mace");
        LivingEntity target = zombieAt(2, 0);
        // A hit without a fall brings no lightning and no slowness.
        server.attack(player, target, 1);
        assertTrue(world.getLightningEffects().isEmpty());
        assertNull(target.getPotionEffect(PotionEffectType.SLOWNESS));

        // A fall distance of 1.5 turns the hit into a fall hit: one lightning effect, and Slowness
        // for 60 ticks at amplifier 2.
        player.setFallDistance(1.5f);
        server.attack(player, target, 1);
        assertEquals(1, world.getLightningEffects().size());
        PotionEffect slowness = target.getPotionEffect(PotionEffectType.SLOWNESS);
        assertEquals(List.of(60, 2), List.of(slowness.getDuration(), slowness.getAmplifier()));
        // Index 1, after the give reply.
        assertEquals("§bThunder Mace odjekuje gromom!", player.getReceived().get(1));
    }
}
