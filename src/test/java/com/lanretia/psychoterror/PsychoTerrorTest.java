package com.lanretia.psychoterror;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanretia.psychoterror.managers.TerrorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Cada prueba arranca el plugin desde plugin.yml, con un jugador que mira hacia +Z.
class PsychoTerrorTest {

    private final List<String> console = new ArrayList<>();
    private final World world = new World();
    private JavaPlugin plugin;
    private Player player;
    private UUID uuid;
    private TerrorManager terror;

    @BeforeEach
    void start() throws Exception {
        // Set before load so the enable message is caught; load then resets the tick to 0 and
        // empties the online list, so the player must be spawned after it to count as online.
        Bukkit.console = console::add;
        plugin = Bukkit.load();
        player = (Player) world.spawnEntity(new Location(0, 64, 0, 0, 0), EntityType.PLAYER);
        uuid = player.getUniqueId();
        terror = PsychoTerrorPlugin.getInstance().getTerrorManager();
    }

    /**
     * 100 damage beats the stub's 20 health, so the plugin gets the death event and the victim
     * leaves the world; baby needs an Ageable type such as COW or VILLAGER, or the cast fails.
     */
    private void kill(EntityType type, boolean baby, Player killer) {
        LivingEntity victim = (LivingEntity) world.spawnEntity(new Location(1, 64, 1, 0, 0), type);
        if (baby) {
            ((Ageable) victim).setBaby();
        }
        victim.damage(100, killer);
    }

    private int level() {
        return terror.getTerrorLevel(uuid);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    private List<Entity> others() {
        return world.getEntities().stream().filter(entity -> entity != player).toList();
    }

    @Test
    void enableSchedulesTaskEvery100TicksAfter20AndDisableLogs() {
        // 19 ticks stop short of the first run and the 20th runs it (3 to 2); the next run falls
        // on tick 120, so 99 more ticks leave 2 and one more gives 1.
        assertTrue(console.contains("[tick 0] PsychoTerror habilitado."));
        terror.addTerror(uuid, 3);
        ticks(19);
        assertEquals(3, level());
        ticks(1);
        assertEquals(2, level());
        ticks(99);
        assertEquals(2, level());
        ticks(1);
        assertEquals(1, level());
        plugin.onDisable();
        assertTrue(console.contains("[tick 120] PsychoTerror deshabilitado."));
    }

    @Test
    void killsScoreByKindOnlyWithAKillingPlayer() {
        kill(EntityType.ZOMBIE, false, null);
        kill(EntityType.BAT, false, player);
        assertEquals(0, level());
        assertTrue(terror.getRandomKilledMob(uuid).isEmpty());
        // Each row is type, baby flag and the terror one kill should give; resetTerror also
        // empties the history, so the random pick must be that row's type.
        Object[][] table = {{EntityType.ZOMBIE, false, 2}, {EntityType.COW, false, 4}, {EntityType.COW, true, 8},
                {EntityType.VILLAGER, false, 8}, {EntityType.VILLAGER, true, 12}, {EntityType.IRON_GOLEM, false, 10}};
        for (Object[] row : table) {
            terror.resetTerror(uuid);
            kill((EntityType) row[0], (boolean) row[1], player);
            assertEquals(row[2], level(), row[0] + " baby=" + row[1]);
            assertEquals(row[0], terror.getRandomKilledMob(uuid).get().type);
        }
    }

    @Test
    void historyKeepsTheLast30Kills() {
        kill(EntityType.COW, false, player);
        // 31 kills with the cow first; if all 31 were kept, 500 draws would miss the cow only with
        // odds (30/31)^500, below one in ten million.
        for (int i = 0; i < 30; i++) {
            kill(EntityType.ZOMBIE, false, player);
        }
        for (int i = 0; i < 500; i++) {
            assertEquals(EntityType.ZOMBIE, terror.getRandomKilledMob(uuid).get().type);
        }
    }

    @Test
    void soundsFromTenOnceTheCooldownRunsOut() {
        // 9 at tick 20 plays nothing; decayed to 8, plus 3 is 11 at tick 120, where the cooldown
        // of 2 still holds, and the run at tick 220 starts at 10.
        terror.addTerror(uuid, 9);
        ticks(20);
        assertEquals(List.of(), player.getHeardSounds());
        terror.addTerror(uuid, 3);
        terror.setSoundCooldown(uuid, 2);
        ticks(100);
        assertEquals(List.of(), player.getHeardSounds());
        ticks(100); // terror 10, cooldown ya en 0
        assertTrue(List.of(List.of(Sound.AMBIENT_CAVE), List.of(Sound.BLOCK_SCULK_SHRIEKER_SHRIEK),
                List.of(Sound.ENTITY_WARDEN_HEARTBEAT)).contains(player.getHeardSounds()));
        int cooldown = terror.getSoundCooldown(uuid);
        assertTrue(cooldown >= 7 && cooldown <= 15, "cooldown " + cooldown);
    }

    @Test
    void animalsInThe8x4x8BoxTargetThePlayerFromFifteen() {
        // The cow is exactly 8, 4 and 8 blocks off in x, y and z, and the pig is 9 off in x, so
        // the test expects the box edges to count as inside.
        Animals near = (Animals) world.spawnEntity(new Location(8, 68, -8, 0, 0), EntityType.COW);
        Animals far = (Animals) world.spawnEntity(new Location(9, 64, 0, 0, 0), EntityType.PIG);
        // 14 decays to 13 at tick 20, and adding 2 makes 15 when the run at tick 120 starts.
        terror.addTerror(uuid, 14);
        ticks(20);
        assertNull(near.getTarget());
        terror.addTerror(uuid, 2);
        ticks(100);
        assertEquals(player, near.getTarget());
        assertNull(far.getTarget());
    }

    @Test
    void sideGhostOfAKilledTypeFromTwentyFiveRemovedAfter40Ticks() {
        kill(EntityType.COW, false, player);
        terror.addTerror(uuid, 20);
        ticks(20);
        assertEquals(List.of(), others());
        // Ghosts come by chance, so each try restores 25, clears the ghost cooldown and waits one
        // run, for at most 50 tries.
        for (int i = 0; i < 50 && others().isEmpty(); i++) {
            terror.addTerror(uuid, 25 - level());
            terror.setGhostCooldown(uuid, 0);
            ticks(100);
        }
        LivingEntity ghost = (LivingEntity) others().get(0);
        assertEquals(EntityType.COW, ghost.getType());
        // Two blocks along +Z turned 60 degrees to either side gives x = 2·sin 60° = √3 and z =
        // 2·cos 60° = 1, hence the abs.
        assertEquals(Math.sqrt(3), Math.abs(ghost.getLocation().getX()), 1e-9);
        assertEquals(1, ghost.getLocation().getZ(), 1e-9);
        assertTrue(ghost.isSilent() && ghost.isGlowing() && !ghost.hasAI() && !ghost.hasGravity() && ghost.isInvulnerable());
        assertTrue(player.getHeardSounds().contains(Sound.ENTITY_PHANTOM_AMBIENT));
        // Removal falls due 40 ticks after the spawn tick: 39 ticks keep the ghost and the 40th
        // takes it away.
        ticks(39);
        assertEquals(List.of(ghost), others());
        ticks(1);
        assertEquals(List.of(), others());
    }

    @Test
    void noGhostWithoutHistoryNorOfAPlayerKill() {
        // From 45, the twentieth run still starts at 26; the only kill, added at i == 10, is a
        // player.
        terror.addTerror(uuid, 45);
        for (int i = 0; i < 20; i++) {
            if (i == 10) {
                terror.registerKill(uuid, EntityType.PLAYER);
            }
            terror.setGhostCooldown(uuid, 0);
            ticks(i == 0 ? 20 : 100);
            assertEquals(List.of(), others());
        }
    }

    @Test
    void blackoutFromFiftyWithAGhostInFrontRemovedAfter30Ticks() {
        kill(EntityType.COW, false, player);
        // The cow adds 4, giving 49 at tick 20; that decays to 48, and adding 2 gives 50 at tick
        // 120.
        terror.addTerror(uuid, 45);
        ticks(20);
        assertNull(player.getPlayerWeather());
        terror.addTerror(uuid, 2);
        ticks(100);
        assertEquals(18000, player.getPlayerTimeOffset());
        assertFalse(player.isPlayerTimeRelative());
        assertEquals(WeatherType.DOWNFALL, player.getPlayerWeather());
        assertEquals("[NAUSEA 40 ticks, amplificador 1, BLINDNESS 20 ticks, amplificador 0]",
                player.getActivePotionEffects().toString());
        assertTrue(player.getHeardSounds().containsAll(List.of(Sound.ENTITY_LIGHTNING_BOLT_THUNDER, Sound.ENTITY_WARDEN_HEARTBEAT)));
        assertEquals(List.of("§cPor un instante, el mundo se apaga..."), player.getActionBar());
        // Found by its position two blocks straight ahead on +Z, through the stub's Location text.
        Entity front = others().stream().filter(e -> e.getLocation().toString().equals("(0.00, 64.00, 2.00)")).findFirst().get();
        assertEquals(EntityType.COW, front.getType());
        ticks(29);
        assertTrue(others().contains(front));
        ticks(1);
        assertFalse(others().contains(front));
    }

    @Test
    void terrorFadesAndAtZeroTheServerTimeAndWeatherReturn() {
        player.setPlayerTime(18000, false);
        player.setPlayerWeather(WeatherType.DOWNFALL);
        // 2 drops to 1 at tick 20 and to 0 at tick 120, which keeps the weather; the run at tick
        // 220 is the first to start at 0.
        terror.addTerror(uuid, 2);
        ticks(120);
        assertEquals(0, level());
        assertEquals(WeatherType.DOWNFALL, player.getPlayerWeather());
        ticks(100);
        assertTrue(player.isPlayerTimeRelative());
        assertEquals(0, player.getPlayerTimeOffset());
        assertNull(player.getPlayerWeather());
    }

    @Test
    void otherPluginsReadAddDecreaseAndResetTerror() {
        // -5 on 0 must leave 0, because 50 then gives exactly 0.5; 130 capped, minus 30, leaving
        // 70 puts the cap at 100.
        terror.addTerror(uuid, -5);
        terror.addTerror(uuid, 50);
        assertEquals(0.5, terror.getTerrorProgress(uuid));
        terror.addTerror(uuid, 80);
        assertEquals(TerrorManager.MAX_TERROR, level());
        terror.decreaseTerror(uuid, 30);
        assertEquals(70, level());
        kill(EntityType.COW, false, player);
        terror.setSoundCooldown(uuid, 3);
        terror.resetTerror(uuid);
        assertEquals(0, level() + terror.getSoundCooldown(uuid));
        assertTrue(terror.getRandomKilledMob(uuid).isEmpty());
    }
}
