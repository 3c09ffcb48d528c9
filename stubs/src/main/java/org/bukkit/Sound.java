// Stand-in del API del servidor de Minecraft.
package org.bukkit;

public enum Sound {
    AMBIENT_CAVE, BLOCK_SCULK_SHRIEKER_SHRIEK, ENTITY_WARDEN_HEARTBEAT, ENTITY_PHANTOM_AMBIENT, ENTITY_LIGHTNING_BOLT_THUNDER
}
