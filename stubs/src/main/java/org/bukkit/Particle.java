// Stand-in del API del servidor de Minecraft.
package org.bukkit;

public enum Particle {
    SMOKE
}
