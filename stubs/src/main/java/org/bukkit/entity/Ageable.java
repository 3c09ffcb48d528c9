// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * A class here, where Bukkit's Ageable is an interface.
 */
public class Ageable extends LivingEntity {

    private boolean adult = true;

    public Ageable(EntityType type, World world, Location location) {
        super(type, world, location);
    }

    public boolean isAdult() {
        return adult;
    }

    public void setBaby() {
        adult = false;
    }
}
