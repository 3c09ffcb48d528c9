// Stand-in del API del servidor de Minecraft.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location implements Cloneable {

    private double x, y, z;
    private final float yaw, pitch;

    public Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    // Hacia dónde mira: yaw 0 es +Z, yaw 90 es -X; pitch positivo mira hacia abajo
    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public Location add(Vector vector) {
        x += vector.getX();
        y += vector.getY();
        z += vector.getZ();
        return this;
    }

    @Override
    public Location clone() {
        return new Location(x, y, z, yaw, pitch);
    }

    /**
     * Prints only the coordinates to two decimals, unlike Bukkit's Location.toString, which also
     * lists world, yaw and pitch; the test matches this exact text.
     */
    @Override
    public String toString() {
        return String.format("(%.2f, %.2f, %.2f)", x, y, z);
    }
}
