package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * 3x3 matrix of doubles, stored row-major (index row * 3 + col).
 */
public class Matrix3x3d {
  private final double[] m = new double[9];

  public void setZero() {
    for (int i = 0; i < 9; i++) {
      m[i] = 0.0;
    }
  }

  // Sets the three diagonal entries to d; the others keep their values.
  public void setSameDiagonal(double d) {
    m[0] = m[4] = m[8] = d;
  }

  public void setIdentity() {
    setZero();
    setSameDiagonal(1.0);
  }

  public double get(int row, int col) {
    return m[row * 3 + col];
  }

  public void setColumn(int col, Vector3d v) {
    m[col] = v.x;
    m[3 + col] = v.y;
    m[6 + col] = v.z;
  }

  public void set(Matrix3x3d other) {
    System.arraycopy(other.m, 0, m, 0, 9);
  }

  public void scale(double s) {
    for (int i = 0; i < 9; i++) {
      m[i] *= s;
    }
  }

  public void plusEquals(Matrix3x3d other) {
    for (int i = 0; i < 9; i++) {
      m[i] += other.m[i];
    }
  }

  public void minusEquals(Matrix3x3d other) {
    for (int i = 0; i < 9; i++) {
      m[i] -= other.m[i];
    }
  }

  // Writes the transpose into out.
  public void transpose(Matrix3x3d out) {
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
  public boolean invert(Matrix3x3d out) {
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
  public static void add(Matrix3x3d x, Matrix3x3d y, Matrix3x3d out) {
    for (int i = 0; i < 9; i++) {
      out.m[i] = x.m[i] + y.m[i];
    }
  }

  // out = x * v; out may be v.
  public static void mult(Matrix3x3d x, Vector3d v, Vector3d out) {
    double a = x.m[0] * v.x + x.m[1] * v.y + x.m[2] * v.z;
    double b = x.m[3] * v.x + x.m[4] * v.y + x.m[5] * v.z;
    double c = x.m[6] * v.x + x.m[7] * v.y + x.m[8] * v.z;
    out.set(a, b, c);
  }

  // out = x * y; out may be x or y (OrientationFilter multiplies into one of its factors).
  public static void mult(Matrix3x3d x, Matrix3x3d y, Matrix3x3d out) {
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
