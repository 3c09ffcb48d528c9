// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Monster extends LivingEntity {

    public Monster(EntityType type, World world, Location location) {
        super(type, world, location);
    }
}
