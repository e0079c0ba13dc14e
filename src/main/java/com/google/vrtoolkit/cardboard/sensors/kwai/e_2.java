package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * Rotation helpers: the rotation taking one direction onto another, and a rotation matrix back to
 * its rotation vector. Keeps its scratch vectors, so one instance serves one caller.
 */
public class e_2 {
  private final g_2 n = new g_2();
  private final g_2 w = new g_2();

  // out = the smallest rotation with out * from pointing along to.
  public void a(g_2 from, g_2 to, c_2 out) {
    n.a(from.b * to.c - from.c * to.b, from.c * to.a - from.a * to.c, from.a * to.b - from.b * to.a);
    double s = n.c();
    double d = from.a * to.a + from.b * to.b + from.c * to.c;
    if (s <= 1.0E-12 * from.c() * to.c()) {
      if (d >= 0.0) {
        out.b();
        return;
      }
      // Opposite directions: half a turn about any axis perpendicular to from.
      double ax = Math.abs(from.a);
      double ay = Math.abs(from.b);
      double az = Math.abs(from.c);
      if (ax <= ay && ax <= az) {
        n.a(0.0, from.c, -from.b);
      } else if (ay <= az) {
        n.a(-from.c, 0.0, from.a);
      } else {
        n.a(from.b, -from.a, 0.0);
      }
      n.a(Math.PI / n.c());
    } else {
      n.a(Math.atan2(s, d) / s);
    }
    f_2.a(n, out);
  }

  // out = the rotation vector of r (inverse of f_2.a), angle in [0, pi].
  public void a(c_2 r, g_2 out) {
    double cos = (r.a(0, 0) + r.a(1, 1) + r.a(2, 2) - 1.0) * 0.5;
    cos = Math.max(-1.0, Math.min(1.0, cos));
    // w = sin(t) * axis
    w.a((r.a(2, 1) - r.a(1, 2)) * 0.5, (r.a(0, 2) - r.a(2, 0)) * 0.5, (r.a(1, 0) - r.a(0, 1)) * 0.5);
    double sin = w.c();
    if (cos > -0.7) {
      double t = Math.atan2(sin, cos);
      out.a(w);
      out.a(sin < 1.0E-12 ? 1.0 : t / sin);
      return;
    }
    // Near half a turn sin(t) is too small to give the axis; take it from the symmetric part,
    // (r + r^T) / 2 - cos I = (1 - cos) axis axis^T, using its largest diagonal column.
    double t = Math.PI - Math.asin(Math.min(1.0, sin));
    int k = 0;
    if (r.a(1, 1) > r.a(k, k)) {
      k = 1;
    }
    if (r.a(2, 2) > r.a(k, k)) {
      k = 2;
    }
    out.a((r.a(0, k) + r.a(k, 0)) * 0.5, (r.a(1, k) + r.a(k, 1)) * 0.5, (r.a(2, k) + r.a(k, 2)) * 0.5);
    out.a(k, r.a(k, k) - cos);
    double len = out.c();
    double dir = out.a * w.a + out.b * w.b + out.c * w.c < 0.0 ? -1.0 : 1.0;
    out.a(dir * t / len);
  }
}
