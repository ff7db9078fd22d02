// Stand-in (stubs/) of the Paper API: a mutable 3D vector.
package org.bukkit.util;

/**
 * No equals or hashCode here, so vectors compare by identity; Bukkit's compare coordinates within
 * a small epsilon.
 */
public class Vector implements Cloneable {

    private double x;
    private double y;
    private double z;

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

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public Vector add(Vector other) {
        return set(x + other.x, y + other.y, z + other.z);
    }

    public Vector subtract(Vector other) {
        return set(x - other.x, y - other.y, z - other.z);
    }

    public Vector multiply(double factor) {
        return set(x * factor, y * factor, z * factor);
    }

    public Vector normalize() {
        return multiply(1 / Math.sqrt(x * x + y * y + z * z));
    }

    private Vector set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }
}
