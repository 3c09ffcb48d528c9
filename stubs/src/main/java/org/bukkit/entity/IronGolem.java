// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class IronGolem extends LivingEntity {

    public IronGolem(EntityType type, World world, Location location) {
        super(type, world, location);
    }
}
