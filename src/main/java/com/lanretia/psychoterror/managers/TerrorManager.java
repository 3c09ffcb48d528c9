/*
 * Holds all per-player state keyed by UUID: a terror level capped at MAX_TERROR, a bounded history
 * of killed entity types, and three countdowns for sound, ghost and blackout effects. KillListener
 * raises terror and records kills. TerrorTask reads the level and progress, ticks the countdowns
 * once per run, and lowers terror by one each run. Absent keys read as 0, and a level that falls
 * to 0 or below is removed rather than stored.
 */
package com.lanretia.psychoterror.managers;

import com.lanretia.psychoterror.PsychoTerrorPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.EntityType;

public class TerrorManager {

    private final PsychoTerrorPlugin plugin;

    // Nivel máximo de terror
    public static final int MAX_TERROR = 100;

    // terror por jugador
    private final Map<UUID, Integer> terrorLevels = new ConcurrentHashMap<>();

    // Info de mobs matados por jugador
    public static class KilledMobInfo {
        public final EntityType type;

        public KilledMobInfo(EntityType type) {
            this.type = type;
        }
    }

    /**
     * Per-player kill history, oldest first, trimmed by registerKill to at most 30 entries.
     */
    private final Map<UUID, List<KilledMobInfo>> killedMobs = new ConcurrentHashMap<>();

    // Cooldowns por jugador (en ticks lógicos de la TerrorTask)
    private final Map<UUID, Integer> soundCooldown = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> ghostCooldown = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> blackoutCooldown = new ConcurrentHashMap<>();

    public TerrorManager(PsychoTerrorPlugin plugin) {
        this.plugin = plugin;
    }

    // ----------------- Terror core -----------------

    public int getTerrorLevel(UUID uuid) {
        return terrorLevels.getOrDefault(uuid, 0);
    }

    /**
     * Fraction of MAX_TERROR between 0.0 and 1.0. For example, terror 37 gives 0.37.
     */
    public double getTerrorProgress(UUID uuid) {
        int terror = getTerrorLevel(uuid);
        if (terror <= 0) return 0.0;
        return Math.min(1.0, terror / (double) MAX_TERROR);
    }

    /**
     * Non-positive amounts are ignored. For example, level 95 plus 8 stores 100, not 103.
     */
    public void addTerror(UUID uuid, int amount) {
        if (amount <= 0) return;
        int current = getTerrorLevel(uuid);
        int newValue = current + amount;
        if (newValue > MAX_TERROR) newValue = MAX_TERROR;
        terrorLevels.put(uuid, newValue);
    }

    /**
     * Reaching zero removes the entry. For example, level 1 minus 1 leaves no entry, which
     * getTerrorLevel then reads as 0.
     */
    public void decreaseTerror(UUID uuid, int amount) {
        if (amount <= 0) return;
        int current = getTerrorLevel(uuid);
        int newValue = current - amount;
        if (newValue <= 0) {
            terrorLevels.remove(uuid);
        } else {
            terrorLevels.put(uuid, newValue);
        }
    }

    /**
     * Clears every per-player map for this UUID, including the kill history and all three
     * cooldowns.
     */
    public void resetTerror(UUID uuid) {
        terrorLevels.remove(uuid);
        killedMobs.remove(uuid);
        soundCooldown.remove(uuid);
        ghostCooldown.remove(uuid);
        blackoutCooldown.remove(uuid);
    }

    // ----------------- Mobs matados -----------------

    public void registerKill(UUID uuid, EntityType type) {
        // Creates the list on the first kill. Appending before the size check drops at most one
        // entry per call, so the 31st kill brings the list back to 30.
        killedMobs.computeIfAbsent(uuid, k -> new ArrayList<>()).add(new KilledMobInfo(type));
        // Limitar para no crecer infinito
        List<KilledMobInfo> list = killedMobs.get(uuid);
        if (list.size() > 30) {
            // Drops the oldest entry; on an ArrayList this shifts the remaining entries left.
            list.remove(0);
        }
    }

    /**
     * Picks uniformly among the stored entries, so types killed more often come up more often.
     * Returns empty when the player has no history.
     */
    public Optional<KilledMobInfo> getRandomKilledMob(UUID uuid) {
        List<KilledMobInfo> list = killedMobs.get(uuid);

        if (list == null || list.isEmpty()) {
            return Optional.empty();
        }

        Random random = new Random();
        return Optional.of(list.get(random.nextInt(list.size())));
    }

    // ----------------- Cooldowns -----------------

    // Sonidos raros
    public int getSoundCooldown(UUID uuid) {
        // Counts remaining TerrorTask runs; 0 means ready.
        return soundCooldown.getOrDefault(uuid, 0);
    }

    /**
     * Overwrites any remaining count. TerrorTask calls this only after reading 0.
     */
    public void setSoundCooldown(UUID uuid, int cooldownTicks) {
        soundCooldown.put(uuid, cooldownTicks);
    }

    // Espectros laterales
    public int getGhostCooldown(UUID uuid) {
        return ghostCooldown.getOrDefault(uuid, 0);
    }

    public void setGhostCooldown(UUID uuid, int cooldownTicks) {
        ghostCooldown.put(uuid, cooldownTicks);
    }

    // Apagones / eventos
    public int getBlackoutCooldown(UUID uuid) {
        return blackoutCooldown.getOrDefault(uuid, 0);
    }

    public void setBlackoutCooldown(UUID uuid, int cooldownTicks) {
        blackoutCooldown.put(uuid, cooldownTicks);
    }

    // Decrementar cooldowns cada "tick lógico" de la TerrorTask
    public void tickCooldowns(UUID uuid) {
        // computeIfPresent skips players with no cooldown entry, and the clamp holds the count at
        // 0. For example, 1 becomes 0 and then stays 0.
        soundCooldown.computeIfPresent(uuid, (id, val) -> Math.max(0, val - 1));
        ghostCooldown.computeIfPresent(uuid, (id, val) -> Math.max(0, val - 1));
        blackoutCooldown.computeIfPresent(uuid, (id, val) -> Math.max(0, val - 1));
    }

    public PsychoTerrorPlugin getPlugin() {
        return plugin;
    }
}
