// Stand-in del API del servidor de Minecraft.
package org.bukkit.potion;

public enum PotionEffectType {
    NAUSEA, BLINDNESS
}
