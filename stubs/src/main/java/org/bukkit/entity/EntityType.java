// Stand-in del API del servidor de Minecraft.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE(Monster.class), COW(Animals.class), PIG(Animals.class), VILLAGER(Villager.class),
    IRON_GOLEM(IronGolem.class), BAT(LivingEntity.class), PLAYER(Player.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) {
        this.entityClass = entityClass;
    }

    // Clase de entidad con la que aparece en el mundo
    public Class<? extends Entity> getEntityClass() {
        return entityClass;
    }

    public boolean isAlive() {
        return LivingEntity.class.isAssignableFrom(entityClass);
    }
}
