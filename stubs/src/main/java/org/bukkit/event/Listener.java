// Stand-in del API del servidor de Minecraft.
package org.bukkit.event;

public interface Listener {
}
