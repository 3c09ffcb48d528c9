package com.lanretia.psychoterror.tasks;

import com.lanretia.psychoterror.managers.TerrorManager;

import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Each run processes every online player once. Effects stack: a player at or above a higher
 * threshold also gets every lower effect.
 */
public class TerrorTask extends BukkitRunnable {

    private final TerrorManager terrorManager;
    private final Random random = new Random();

    // Umbrales de terror
    private static final int LEVEL_SOUNDS = 10;   // Zona clara
    private static final int LEVEL_ANIMALS = 15;  // Animales se vuelven hostiles
    private static final int LEVEL_GHOSTS = 25;   // Espectros laterales
    private static final int LEVEL_BLACKOUT = 50; // Apagones / eventos gordos

    public TerrorTask(TerrorManager terrorManager) {
        this.terrorManager = terrorManager;
    }

    @Override
    public void run() {
        // Itera sobre todos los jugadores online
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            // Read before this run's decay, so effects below use the level from before the 1-point
            // drop.
            int terror = terrorManager.getTerrorLevel(uuid);

            // descontar cooldowns cada "tick" lógico de esta task
            terrorManager.tickCooldowns(uuid);

            // Si no hay nivel de terror, restaura visual y sigue
            if (terror <= 0) {
                // Undoes the fixed time and weather set by a blackout. Until terror decays to 0
                // the darkened view persists; from 50 that takes 50 runs, about 250 seconds.
                resetWorldView(player);
                continue;
            }

            double progress = terrorManager.getTerrorProgress(uuid);

            // ---------- 1. Sonidos raros ----------
            if (terror >= LEVEL_SOUNDS && terrorManager.getSoundCooldown(uuid) == 0) {
                playCreepySound(player, progress);
                // Más terror, cooldown más corto
                int min = (int) (8.0 - progress * 5.0);
                int max = (int) (16.0 - progress * 6.0);
                if (min < 2) min = 2;
                if (max < min + 1) max = min + 1;
                terrorManager.setSoundCooldown(uuid, randomBetween(min, max));
            }

            // ---------- 2. Animales más hostiles (zona clara) ----------
            if (terror >= LEVEL_ANIMALS) {
                // Usamos nearbyEntities para "aggro" básico
                for (Entity entity : player.getNearbyEntities(8, 4, 8)) {
                    if (entity instanceof Animals animal) {
                        animal.setTarget(player);
                    }
                }
            }

            // ---------- 3. Espectros laterales (inicio zona oscura) ----------
            if (terror >= LEVEL_GHOSTS && terrorManager.getGhostCooldown(uuid) == 0) {
                // 70% de chance de activar el evento
                if (random.nextDouble() < 0.7) {
                    spawnSideGhost(player);
                }
                // The cooldown is set even when the 70% roll fails. At progress 1.0 this gives 5
                // to 30, raised to 8 to 30.
                int base = randomBetween(15, 40);
                base -= (int) (progress * 10);
                if (base < 8) base = 8;
                terrorManager.setGhostCooldown(uuid, base);
            }

            // ---------- 4. Apagones fuertes (zona muy oscura) ----------
            if (terror >= LEVEL_BLACKOUT && terrorManager.getBlackoutCooldown(uuid) == 0) {
                doBlackoutEvent(player, progress);
                // At terror 50 (progress 0.5) this gives 20 to 80. At terror 100 it gives 10 to
                // 70, raised to 20 to 70.
                int base = randomBetween(30, 90);
                base -= (int) (progress * 20);
                if (base < 20) base = 20;
                terrorManager.setBlackoutCooldown(uuid, base);
            }

            // ---------- 5. Bajar terror con el tiempo (decremental) ----------
            terrorManager.decreaseTerror(uuid, 1);
        }
    }

    // ----------------------------------------------------------
    // Helpers internos
    // ----------------------------------------------------------

    private void playCreepySound(Player player, double progress) {
        float volume = 0.8f;
        float basePitch = 1.0f;

        // Elegimos aleatoriamente uno de 3 tipos de sonidos
        Sound sound;
        double r = random.nextDouble();

        // Weights are 40% cave, 30% shrieker and 30% heartbeat. Pitch ranges are 0.7 to 1.2, 0.8
        // to 1.2 and 0.9 to 1.1.
        if (r < 0.4) {
            // Ambiente de cueva
            sound = Sound.AMBIENT_CAVE;
            basePitch = 0.7f + (float) random.nextDouble() * 0.5f;
        } else if (r < 0.7) {
            // Shrieker de sculk (rápido, agudo)
            sound = Sound.BLOCK_SCULK_SHRIEKER_SHRIEK;
            volume = 0.6f;
            basePitch = 0.8f + (float) random.nextDouble() * 0.4f;
        } else {
            // Heartbeat del warden (latidos raros)
            sound = Sound.ENTITY_WARDEN_HEARTBEAT;
            volume = 0.9f;
            basePitch = 0.9f + (float) random.nextDouble() * 0.2f;
        }

        player.playSound(player.getLocation(), sound, volume, basePitch);
    }

    /*
     * spawnSideGhost(Player player)
     *
     * - Elige un mob aleatorio de los que el jugador mató (historial).
     * - Lo spawnea al lado del jugador.
     * - Lo deja quieto, invulnerable, sin IA, sin gravedad.
     * - Duración corta (~2 segundos).
     * - Partículas de humo + sonido de fondo.
     */

    private void spawnSideGhost(Player player) {
        UUID uuid = player.getUniqueId();
        Optional<TerrorManager.KilledMobInfo> infoOpt = terrorManager.getRandomKilledMob(uuid);

        if (infoOpt.isEmpty()) {
            // Sin historial de mobs matados, no generamos fantasma
            return;
        }

        TerrorManager.KilledMobInfo info = infoOpt.get();
        EntityType type = info.type;

        // Solo tiene sentido si es un ser "vivo" razonable
        if (!type.isAlive() || type == EntityType.PLAYER) {
            return;
        }

        World world = player.getWorld();

        // Determinar posición al costado
        double angle = (random.nextBoolean() ? 1 : -1) * Math.toRadians(60); // izquierda o derecha
        Vector dir = player.getLocation().getDirection().clone();
        Vector offset = dir.rotateAroundY(angle).normalize().multiply(2);

        Location spawnLoc = player.getLocation().clone().add(offset);

        // Spawnear entidad de tipo "espejo" (mismo que se mató)
        Entity spawned = world.spawnEntity(spawnLoc, type);

        if (!(spawned instanceof LivingEntity living)) {
            spawned.remove();
            return;
        }

        // Configurar como fantasma lateral
        living.setSilent(true);
        living.setGlowing(true);
        living.setAI(false);
        living.setGravity(false);
        living.setInvulnerable(true);

        // Partículas ligeras (humo base)
        world.spawnParticle(Particle.SMOKE, spawnLoc, 10, 0.2, 0.4, 0.2, 0.01);

        // Sonido de fondo rápido (igual que un susto)
        player.playSound(player.getLocation(), Sound.ENTITY_PHANTOM_AMBIENT, 0.6f, 0.8f);

        // Programar eliminación después de ~2 segundos (40 ticks)
        Bukkit.getScheduler().runTaskLater(terrorManager.getPlugin(), new Runnable() {
            @Override
            public void run() {
                living.remove();
            }
        }, 40L);
    }
    /*
     * doBlackoutEvent(Player player, double progress)
     *
     * - Aplica el efecto de "mundo se apaga": cambiar hora, clima y dar efectos.
     * - Hace un micro-susto visual (ceguera + náusea + fantasma frente al jugador).
     */

    private void doBlackoutEvent(Player player, double progress) {
        UUID uuid = player.getUniqueId();

        // Obtenemos un mob opcional para el espectro
        Optional<TerrorManager.KilledMobInfo> infoOpt = terrorManager.getRandomKilledMob(uuid);

        // Apagón del mundo (solo para este jugador)
        player.setPlayerTime(18000L, false);  // 18000 = noche oscura
        player.setPlayerWeather(WeatherType.DOWNFALL); // solo visual para este jugador

        // Efectos de pantalla (náusea + ceguera)
        PotionEffectType nausea = PotionEffectType.NAUSEA;
        if (nausea != null) {
            // Nausea lasts 40 ticks at amplifier 1 (level II) and blindness lasts 20 ticks. Both
            // are non-ambient with no particles.
            player.addPotionEffect(new PotionEffect(nausea, 40, 1, false, false));
        }
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20, 0, false, false));

        // Trueno + latido
        player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 1.0f, 0.9f + (float) random.nextDouble() * 0.2f);
        player.playSound(player.getLocation(), Sound.ENTITY_WARDEN_HEARTBEAT, 1.0f, 0.9f + (float) random.nextDouble() * 0.2f);

        // Texto breve
        sendActionBar(player, "§cPor un instante, el mundo se apaga...");

        // Espectro frente al jugador si existe historial
        if (infoOpt.isPresent()) {
            TerrorManager.KilledMobInfo info = infoOpt.get();
            EntityType type = info.type;
            // Returning here skips only the ghost. Time, weather, effects, sounds and text have
            // already been applied.
            if (!type.isAlive() || type == EntityType.PLAYER) return;

            World world = player.getWorld();
            // 2 blocks straight along the view direction, including its pitch.
            Location loc = player.getLocation().clone().add(player.getLocation().getDirection().normalize().multiply(2));

            Entity entity = world.spawnEntity(loc, type);
            if (!(entity instanceof LivingEntity living)) {
                entity.remove();
                return;
            }

            living.setSilent(true);
            living.setGlowing(true);
            living.setAI(false);
            living.setGravity(false);
            living.setInvulnerable(true);

            world.spawnParticle(Particle.SMOKE, loc, 20, 0.3, 0.6, 0.3, 0.02);

            // 30 ticks is 1.5 seconds, shorter than the side ghost.
            Bukkit.getScheduler().runTaskLater(terrorManager.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    living.remove();
                }
            }, 30L);
        }
    }

    /**
     * Resetea el tiempo y el clima "lógico" del lado del jugador.
     */
    private void resetWorldView(Player player) {
        player.resetPlayerTime();
        player.resetPlayerWeather();
    }

    private void sendActionBar(Player player, String message) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR,
                TextComponent.fromLegacyText(message));
    }

    /**
     * Both ends are inclusive, so (15, 40) yields 26 possible values. If max is not above min, min
     * is returned.
     */
    private int randomBetween(int min, int max) {
        if (max <= min) return min;
        return random.nextInt((max - min) + 1) + min;
    }
}
