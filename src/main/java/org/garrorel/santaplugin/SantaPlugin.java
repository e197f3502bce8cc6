/*
 * Runs a Bukkit plugin that, on a repeating random timer or on the summonsanta command, spawns a
 * costumed armor stand 15 blocks above a random online player. The armor stand glides in a
 * straight line for 100 ticks. Halfway along, it starts a falling-chest effect that places a loot
 * chest on the ground. Ten seconds after the chest is placed, the chest spills its contents and is
 * removed. All steps share one Random, and the chest step records its location in a field.
 */
package org.garrorel.santaplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SantaPlugin extends JavaPlugin implements Listener {

    private final Random random = new Random();
    /**
     * Set to the ground location of each chest as it is placed, so it only ever holds the latest
     * one.
     */
    private Location spawnedChestLocation;

    @Override
    public void onEnable() {
        getLogger().info("SantaPlugin has been enabled!");
        getServer().getPluginManager().registerEvents(this, this);
        getServer().getPluginCommand("summonsanta").setExecutor((sender, command, label, args) -> {
            // Only the console or an operator player may summon; anyone else gets the message.
            // Returning true in both cases stops Bukkit from printing the command's usage text.
            if (sender instanceof ConsoleCommandSender || (sender instanceof Player && sender.isOp())) {
                summonSantaNearRandomPlayer();
            } else {
                sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
            }
            return true;
        });

        // Starts the self-rescheduling summon cycle as soon as the plugin is enabled.
        startRandomSantaCommandExecution();
    }

    @Override
    public void onDisable() {
        getLogger().info("SantaPlugin has been disabled!");
    }

    private void startSantaMovement(ArmorStand santa, World world) {
        // A random whole-degree heading (0–359) becomes a 0.3-block step per tick, so the flight
        // covers 30 blocks. For example, 90 degrees gives moveX ≈ 0 and moveZ = 0.3.
        double randomAngle = Math.toRadians(random.nextInt(360));
        double moveX = Math.cos(randomAngle) * 0.3;
        double moveZ = Math.sin(randomAngle) * 0.3;

        new BukkitRunnable() {
            int ticks = 0;
            boolean chestDropped = false;
            Location currentLocation = santa.getLocation();

            @Override
            public void run() {
                // The first 100 runs (ticks 0–99) move the stand, which takes about five seconds
                // at 20 ticks per second. On the next run it is removed and the task stops.
                if (ticks >= 100) {
                    santa.remove();
                    Bukkit.broadcastMessage(ChatColor.GREEN + "Дід Мороз закінчив свою подорож!");
                    cancel();
                    return;
                }

                currentLocation.add(moveX, 0, moveZ);
                santa.teleport(currentLocation);

                // Minecraft yaw 0 faces +Z and 90 faces −X, so atan2(−x, z) turns the stand toward
                // its direction of travel. Moving only +Z gives yaw 0.
                float yaw = (float) Math.toDegrees(Math.atan2(-moveX, moveZ));
                santa.setRotation(yaw, 0);

                // Drops the chest once, at tick 50, 15 blocks along the path. The location is
                // cloned so the fall does not follow the stand's later movement.
                if (!chestDropped && ticks == 50) {
                    dropFallingChest(world, currentLocation.clone());
                    chestDropped = true;
                }

                ticks++;
            }
        }.runTaskTimer(this, 0L, 1L);
    }

    private void startRandomSantaCommandExecution() {
        // The delay is between 36000 and 144000 ticks, which is 30 to 120 minutes at 20 ticks per
        // second.
        long delay = getRandomDelay();

        // The warning fires 6000 ticks (five minutes) before the summon. Because the smallest
        // delay is 36000, this delay is always at least 30000.
        new BukkitRunnable() {
            @Override
            public void run() {
                Bukkit.broadcastMessage(ChatColor.GOLD + "Дід Мороз буде через 5 хвилин! Приготуйтесь!");
            }
        }.runTaskLater(this, delay - 6000L);

        new BukkitRunnable() {
            @Override
            public void run() {
                // Dispatching from the console passes the executor's permission check. Each run
                // then schedules the next cycle with a fresh delay, so the chain never ends while
                // the plugin runs.
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "summonsanta");
                startRandomSantaCommandExecution();
            }
        }.runTaskLater(this, delay);
    }

    private long getRandomDelay() {
        int minDelay = 36000;
        int maxDelay = 144000;
        // nextInt(108001) yields 0–108000, and adding 36000 gives the inclusive range
        // 36000–144000.
        return random.nextInt(maxDelay - minDelay + 1) + minDelay;
    }

    private void summonSantaNearRandomPlayer() {
        List<Player> players = new ArrayList<>(getServer().getOnlinePlayers());
        if (players.isEmpty()) {
            getLogger().warning("Немає гравців онлайн для спввну діда мороза.");
            return;
        }
        Player targetPlayer = players.get(random.nextInt(players.size()));
        summonSantaNearSpecificPlayer(targetPlayer);
    }

    private void summonSantaNearSpecificPlayer(Player player) {
        Location playerLocation = player.getLocation();
        // nextInt(20) − 10 gives offsets from −10 to 9 blocks on each horizontal axis.
        double offsetX = random.nextInt(20) - 10;
        double offsetZ = random.nextInt(20) - 10;
        Location spawnLocation = playerLocation.clone().add(offsetX, 15, offsetZ);
        ArmorStand santa = spawnSanta(spawnLocation);
        santa.getWorld().playSound(santa.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.0f);

        Bukkit.broadcastMessage(ChatColor.GREEN + "Дід Мороз з'явився біля " + ChatColor.YELLOW + player.getName() + ChatColor.GREEN + "!");

        startSantaMovement(santa, playerLocation.getWorld());
    }

    private ArmorStand spawnSanta(Location location) {
        World world = location.getWorld();
        ArmorStand santa = (ArmorStand) world.spawnEntity(location, EntityType.ARMOR_STAND);
        santa.setCustomName(ChatColor.GOLD + "" + ChatColor.BOLD + ChatColor.UNDERLINE + "Дід Мороз");
        santa.setCustomNameVisible(true);
        santa.setInvisible(false);
        // With gravity off, the stand stays at its spawn height, and only the teleports in the
        // movement task move it.
        santa.setGravity(false);
        santa.setInvulnerable(true);
        santa.setArms(true);
        santa.setSmall(false);
        santa.getEquipment().setHelmet(getCustomSantaHead());
        santa.getEquipment().setChestplate(getRedLeatherArmor(Material.LEATHER_CHESTPLATE));
        santa.getEquipment().setLeggings(getRedLeatherArmor(Material.LEATHER_LEGGINGS));
        santa.getEquipment().setBoots(getRedLeatherArmor(Material.LEATHER_BOOTS));
        return santa;
    }


    /**
     * Returns an unmodified player head item.
     */
    private ItemStack getCustomSantaHead() {
        return new ItemStack(Material.PLAYER_HEAD);
    }

    private ItemStack getRedLeatherArmor(Material material) {
        ItemStack armor = new ItemStack(material);
        // The cast assumes a leather armor material. When the meta is null, the item is returned
        // uncoloured.
        LeatherArmorMeta meta = (LeatherArmorMeta) armor.getItemMeta();
        if (meta != null) {
            meta.setColor(Color.RED);
            armor.setItemMeta(meta);
        }
        return armor;
    }

    private void dropFallingChest(World world, Location startLocation) {
        new BukkitRunnable() {
            // The chest visual drops 1 block per tick for 20 ticks, leaving cloud particles. Only
            // its x and z affect where the chest lands, because detectGround re-derives the height
            // from the column.
            Location chestLocation = startLocation.clone();
            int ticks = 0;

            @Override
            public void run() {
                if (ticks >= 20) {
                    Location groundLocation = detectGround(world, chestLocation);
                    Block block = world.getBlockAt(groundLocation);
                    block.setType(Material.CHEST);
                    spawnedChestLocation = groundLocation;
                    addLootToChest(block);

                    world.playSound(groundLocation, Sound.ENTITY_PLAYER_LEVELUP, 10f, 1f);
                    world.spawnParticle(Particle.EXPLOSION_LARGE, groundLocation, 1);

                    scheduleChestRemoval(block);

                    cancel();
                    return;

                }
                chestLocation.subtract(0, 1, 0);
                world.spawnParticle(Particle.CLOUD, chestLocation, 10, 0.2, 0.2, 0.2, 0);
                ticks++;
            }
        }.runTaskTimer(this, 0L, 1L);
    }

    /**
     * After 200 ticks (10 seconds), if the block is still a chest, each non-null stack is dropped
     * at the block. The inventory is cleared and the block is set to air. If the chest was
     * replaced in the meantime, nothing happens.
     */
    private void scheduleChestRemoval(Block block) {
        new BukkitRunnable() {
            @Override
            public void run() {
                if (block.getType() == Material.CHEST) {
                    Chest chest = (Chest) block.getState();
                    chest.getBlockInventory().forEach(item -> {
                        if (item != null) {
                            block.getWorld().dropItemNaturally(block.getLocation(), item);
                        }
                    });

                    chest.getBlockInventory().clear();
                    block.setType(Material.AIR);
                    block.getWorld().spawnParticle(Particle.SMOKE_LARGE, block.getLocation(), 10);
                }
            }
        }.runTaskLater(this, 200L);
    }

    private Location detectGround(World world, Location startLocation) {
        Location groundLocation = startLocation.clone();
        // The search starts at the column's highest block and steps down past non-solid blocks
        // until it hits a solid block or reaches y = 0. The +1 then places the chest just above
        // that block. For example, tall grass at y 65 over dirt at y 64 ends at 65.
        int highestY = world.getHighestBlockYAt(startLocation);
        groundLocation.setY(highestY);

        Block block = world.getBlockAt(groundLocation);
        while (!block.getType().isSolid() && groundLocation.getY() > 0) {
            groundLocation.subtract(0, 1, 0);
            block = world.getBlockAt(groundLocation);
        }

        groundLocation.add(0, 1, 0);
        return groundLocation;
    }

    private void addLootToChest(Block chestBlock) {
        if (chestBlock.getType() == Material.CHEST) {
            Chest chest = (Chest) chestBlock.getState();
            // Each chest gets 1–3 diamonds, 1–5 emeralds and one golden apple. The type check
            // guards the cast of the block state to Chest.
            chest.getBlockInventory().addItem(new ItemStack(Material.DIAMOND, random.nextInt(3) + 1));
            chest.getBlockInventory().addItem(new ItemStack(Material.EMERALD, random.nextInt(5) + 1));
            chest.getBlockInventory().addItem(new ItemStack(Material.GOLDEN_APPLE, 1));
        }
    }
}
