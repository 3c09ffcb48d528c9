// Stand-in del API del servidor de Minecraft.
package org.bukkit.util;

public class Vector implements Cloneable {

    private double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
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

    // Gira sobre el eje Y, en radianes
    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double newX = cos * x + sin * z;
        z = -sin * x + cos * z;
        x = newX;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector normalize() {
        return multiply(1 / Math.sqrt(x * x + y * y + z * z));
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
