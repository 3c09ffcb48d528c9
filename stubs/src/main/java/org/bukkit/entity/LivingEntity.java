// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private double health = 20;
    private Player killer;
    private boolean ai = true;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public LivingEntity(EntityType type, World world, Location location) {
        super(type, world, location);
    }

    public Player getKiller() {
        return killer;
    }

    // Sin vida, el servidor lanza EntityDeathEvent y la quita del mundo
    public void damage(double amount, Entity source) {
        // Health starts at 20 for every type and no damage event fires first, unlike Bukkit, where
        // health depends on the type.
        killer = source instanceof Player player ? player : null;
        health -= amount;
        if (health <= 0) {
            Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this));
            remove();
        }
    }

    public void setAI(boolean ai) {
        this.ai = ai;
        report("AI", ai);
    }

    public boolean hasAI() {
        return ai;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        Bukkit.report(this + " recibe " + effect);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }
}
