package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * 3x3 matrix of doubles, stored row-major (index row * 3 + col).
 */
public class c_2 {
  private final double[] m = new double[9];

  // Sets every entry to zero.
  public void a() {
    for (int i = 0; i < 9; i++) {
      m[i] = 0.0;
    }
  }

  // Sets the three diagonal entries to d; the others keep their values.
  public void a(double d) {
    m[0] = m[4] = m[8] = d;
  }

  // Identity.
  public void b() {
    a();
    a(1.0);
  }

  public double a(int row, int col) {
    return m[row * 3 + col];
  }

  public void a(int col, g_2 v) {
    m[col] = v.a;
    m[3 + col] = v.b;
    m[6 + col] = v.c;
  }

  public void a(c_2 other) {
    System.arraycopy(other.m, 0, m, 0, 9);
  }

  public void b(double s) {
    for (int i = 0; i < 9; i++) {
      m[i] *= s;
    }
  }

  public void b(c_2 other) {
    for (int i = 0; i < 9; i++) {
      m[i] += other.m[i];
    }
  }

  public void c(c_2 other) {
    for (int i = 0; i < 9; i++) {
      m[i] -= other.m[i];
    }
  }

  // Writes the transpose into out.
  public void d(c_2 out) {
    double m1 = m[1], m2 = m[2], m5 = m[5];
    out.m[0] = m[0];
    out.m[1] = m[3];
    out.m[2] = m[6];
    out.m[3] = m1;
    out.m[4] = m[4];
    out.m[5] = m[7];
    out.m[6] = m2;
    out.m[7] = m5;
    out.m[8] = m[8];
  }

  // Writes the inverse into out; false (out untouched) when the matrix is singular.
  public boolean e(c_2 out) {
    double c00 = m[4] * m[8] - m[5] * m[7];
    double c01 = m[5] * m[6] - m[3] * m[8];
    double c02 = m[3] * m[7] - m[4] * m[6];
    double det = m[0] * c00 + m[1] * c01 + m[2] * c02;
    if (det == 0.0) {
      return false;
    }
    double inv = 1.0 / det;
    double[] r = {
        c00 * inv, (m[2] * m[7] - m[1] * m[8]) * inv, (m[1] * m[5] - m[2] * m[4]) * inv,
        c01 * inv, (m[0] * m[8] - m[2] * m[6]) * inv, (m[2] * m[3] - m[0] * m[5]) * inv,
        c02 * inv, (m[1] * m[6] - m[0] * m[7]) * inv, (m[0] * m[4] - m[1] * m[3]) * inv};
    System.arraycopy(r, 0, out.m, 0, 9);
    return true;
  }

  // out = x + y
  public static void a(c_2 x, c_2 y, c_2 out) {
    for (int i = 0; i < 9; i++) {
      out.m[i] = x.m[i] + y.m[i];
    }
  }

  // out = x * v; out may be v.
  public static void a(c_2 x, g_2 v, g_2 out) {
    double a = x.m[0] * v.a + x.m[1] * v.b + x.m[2] * v.c;
    double b = x.m[3] * v.a + x.m[4] * v.b + x.m[5] * v.c;
    double c = x.m[6] * v.a + x.m[7] * v.b + x.m[8] * v.c;
    out.a(a, b, c);
  }

  // out = x * y; out may be x or y (d_2 multiplies into one of its factors).
  public static void b(c_2 x, c_2 y, c_2 out) {
    double[] r = new double[9];
    for (int row = 0; row < 3; row++) {
      for (int col = 0; col < 3; col++) {
        r[row * 3 + col] = x.m[row * 3] * y.m[col]
            + x.m[row * 3 + 1] * y.m[3 + col]
            + x.m[row * 3 + 2] * y.m[6 + col];
      }
    }
    System.arraycopy(r, 0, out.m, 0, 9);
  }
}
