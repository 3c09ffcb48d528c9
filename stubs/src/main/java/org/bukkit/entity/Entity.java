// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private static int spawned;
    private final int id = ++spawned;
    private final UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final World world;
    private final Location location;
    private boolean silent, glowing, gravity = true, invulnerable;

    public Entity(EntityType type, World world, Location location) {
        this.type = type;
        this.world = world;
        this.location = location;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Returns the stored Location itself, so changing it moves the entity; Bukkit returns a fresh
     * copy.
     */
    public Location getLocation() {
        return location;
    }

    // Las entidades del mundo dentro de la caja de ±x, ±y, ±z bloques
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        // Compares positions only, with edges included, where Bukkit grows this entity's bounding
        // box and collects the entities whose boxes meet it.
        return world.getEntities().stream().filter(other -> other != this
                && Math.abs(other.location.getX() - location.getX()) <= x
                && Math.abs(other.location.getY() - location.getY()) <= y
                && Math.abs(other.location.getZ() - location.getZ()) <= z).toList();
    }

    public void remove() {
        world.getEntities().remove(this);
        Bukkit.report("desaparece " + this);
    }

    protected void report(String flag, boolean value) {
        Bukkit.report(this + " " + flag + "=" + value);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
        report("silent", silent);
    }

    public boolean isSilent() {
        return silent;
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
        report("glowing", glowing);
    }

    public boolean isGlowing() {
        return glowing;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
        report("gravity", gravity);
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
        report("invulnerable", invulnerable);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public String toString() {
        return type + "#" + id;
    }
}
