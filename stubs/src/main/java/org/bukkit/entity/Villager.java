// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Villager extends Ageable {

    public Villager(EntityType type, World world, Location location) {
        super(type, world, location);
    }
}
