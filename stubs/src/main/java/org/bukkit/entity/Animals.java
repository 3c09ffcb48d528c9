// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Animals extends Ageable {

    private LivingEntity target;

    public Animals(EntityType type, World world, Location location) {
        super(type, world, location);
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
        Bukkit.report(this + " apunta a " + target);
    }

    public LivingEntity getTarget() {
        return target;
    }
}
