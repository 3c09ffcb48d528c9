// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.WeatherType;
import org.bukkit.World;

public class Player extends LivingEntity {

    // Hora propia: relativa con desfase 0 es la del servidor
    private long playerTimeOffset;
    private boolean playerTimeRelative = true;
    // Clima propio: null es el del servidor
    private WeatherType playerWeather;
    /**
     * Sounds and action-bar texts are kept only in this stub for tests to read; Bukkit's Player
     * keeps no such lists and sends them to the client.
     */
    private final List<Sound> heardSounds = new ArrayList<>();
    private final List<String> actionBar = new ArrayList<>();

    public Player(EntityType type, World world, Location location) {
        super(type, world, location);
        // Being created puts the player online, where a real server lists a player only once it
        // joins.
        Bukkit.getOnlinePlayers().add(this);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        heardSounds.add(sound);
        Bukkit.report(this + " oye " + sound + " en " + location);
    }

    public List<Sound> getHeardSounds() {
        return heardSounds;
    }

    public void setPlayerTime(long time, boolean relative) {
        playerTimeOffset = time;
        playerTimeRelative = relative;
        Bukkit.report(this + " hora propia " + time + (relative ? " relativa" : " fija"));
    }

    public void resetPlayerTime() {
        playerTimeOffset = 0;
        playerTimeRelative = true;
        Bukkit.report(this + " hora del servidor");
    }

    public long getPlayerTimeOffset() {
        return playerTimeOffset;
    }

    public boolean isPlayerTimeRelative() {
        return playerTimeRelative;
    }

    public void setPlayerWeather(WeatherType type) {
        playerWeather = type;
        Bukkit.report(this + " clima propio " + type);
    }

    public void resetPlayerWeather() {
        playerWeather = null;
        Bukkit.report(this + " clima del servidor");
    }

    public WeatherType getPlayerWeather() {
        return playerWeather;
    }

    public List<String> getActionBar() {
        return actionBar;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            if (position == ChatMessageType.ACTION_BAR) {
                actionBar.add(text);
            }
            Bukkit.report(Player.this + " ve en " + position + ": " + text);
        }
    }
}
