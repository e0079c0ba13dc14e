package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * Rotation vector (axis times angle in radians) to rotation matrix.
 */
public class f_2 {

  // Rodrigues' formula: out = I + sin(t)/t [w]x + (1 - cos(t))/t^2 [w]x^2, t = |w|.
  public static void a(g_2 w, c_2 out) {
    double t2 = w.a * w.a + w.b * w.b + w.c * w.c;
    double t = Math.sqrt(t2);
    double ka;
    double kb;
    if (t2 < 1.0E-8) {
      // Taylor terms near zero, where the closed form divides by ~0.
      ka = 1.0 - t2 / 6.0;
      kb = 0.5 - t2 / 24.0;
    } else {
      ka = Math.sin(t) / t;
      kb = (1.0 - Math.cos(t)) / t2;
    }
    double x = w.a;
    double y = w.b;
    double z = w.c;
    g_2 col = new g_2();
    col.a(1.0 - kb * (y * y + z * z), kb * x * y + ka * z, kb * x * z - ka * y);
    out.a(0, col);
    col.a(kb * x * y - ka * z, 1.0 - kb * (x * x + z * z), kb * y * z + ka * x);
    out.a(1, col);
    col.a(kb * x * z + ka * y, kb * y * z - ka * x, 1.0 - kb * (x * x + y * y));
    out.a(2, col);
  }
}
