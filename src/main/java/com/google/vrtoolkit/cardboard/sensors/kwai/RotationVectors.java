package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * Rotation vector (axis times angle in radians) to rotation matrix.
 */
public class RotationVectors {

  // Rodrigues' formula: out = I + sin(t)/t [w]x + (1 - cos(t))/t^2 [w]x^2, t = |w|.
  public static void toMatrix(Vector3d w, Matrix3x3d out) {
    double t2 = w.x * w.x + w.y * w.y + w.z * w.z;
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
    double x = w.x;
    double y = w.y;
    double z = w.z;
    Vector3d col = new Vector3d();
    col.set(1.0 - kb * (y * y + z * z), kb * x * y + ka * z, kb * x * z - ka * y);
    out.setColumn(0, col);
    col.set(kb * x * y - ka * z, 1.0 - kb * (x * x + z * z), kb * y * z + ka * x);
    out.setColumn(1, col);
    col.set(kb * x * z + ka * y, kb * y * z - ka * x, 1.0 - kb * (x * x + y * y));
    out.setColumn(2, col);
  }
}
