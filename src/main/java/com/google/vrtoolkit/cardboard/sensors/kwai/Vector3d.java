package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * 3-vector of doubles with components x, y, z.
 */
public class Vector3d {
  public double x;
  public double y;
  public double z;

  public void setZero() {
    x = y = z = 0.0;
  }

  public void set(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void set(Vector3d other) {
    set(other.x, other.y, other.z);
  }

  // Scales every component by s.
  public void scale(double s) {
    x *= s;
    y *= s;
    z *= s;
  }

  // Sets component i (0 = x, 1 = y, 2 = z).
  public void setComponent(int i, double value) {
    if (i == 0) {
      x = value;
    } else if (i == 1) {
      y = value;
    } else {
      z = value;
    }
  }

  public double length() {
    return Math.sqrt(x * x + y * y + z * z);
  }

  // out = a - b
  public static void sub(Vector3d a, Vector3d b, Vector3d out) {
    out.set(a.x - b.x, a.y - b.y, a.z - b.z);
  }
}
