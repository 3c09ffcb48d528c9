// Stand-in del API del servidor de Minecraft.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

    private final List<Entity> entities = new ArrayList<>();

    public List<Entity> getEntities() {
        return entities;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        try {
            Entity entity = type.getEntityClass().getConstructor(EntityType.class, World.class, Location.class)
                    .newInstance(type, this, location);
            entities.add(entity);
            Bukkit.report("aparece " + entity + " en " + location);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Only logs a line, unlike Bukkit, which sends the particles to nearby players.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        Bukkit.report(count + " partículas " + particle + " en " + location);
    }
}
