package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * 3-vector of doubles with components a, b, c (x, y, z).
 */
public class g_2 {
  public double a;
  public double b;
  public double c;

  public void a() {
    a = b = c = 0.0;
  }

  public void a(double x, double y, double z) {
    a = x;
    b = y;
    c = z;
  }

  public void a(g_2 other) {
    a(other.a, other.b, other.c);
  }

  // Scales every component by s.
  public void a(double s) {
    a *= s;
    b *= s;
    c *= s;
  }

  // Sets component i (0 = x, 1 = y, 2 = z).
  public void a(int i, double value) {
    if (i == 0) {
      a = value;
    } else if (i == 1) {
      b = value;
    } else {
      c = value;
    }
  }

  // Length.
  public double c() {
    return Math.sqrt(a * a + b * b + c * c);
  }

  // out = x - y
  public static void b(g_2 x, g_2 y, g_2 out) {
    out.a(x.a - y.a, x.b - y.b, x.c - y.c);
  }
}
