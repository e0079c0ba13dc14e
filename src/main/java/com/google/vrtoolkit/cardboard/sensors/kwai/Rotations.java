package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * Rotation helpers: the rotation taking one direction onto another, and a rotation matrix back to
 * its rotation vector. Keeps its scratch vectors, so one instance serves one caller.
 */
public class Rotations {
  private final Vector3d axis = new Vector3d();
  private final Vector3d sinAxis = new Vector3d();

  // out = the smallest rotation with out * from pointing along to.
  public void fromTwoVectors(Vector3d from, Vector3d to, Matrix3x3d out) {
    axis.set(from.y * to.z - from.z * to.y, from.z * to.x - from.x * to.z, from.x * to.y - from.y * to.x);
    double s = axis.length();
    double d = from.x * to.x + from.y * to.y + from.z * to.z;
    if (s <= 1.0E-12 * from.length() * to.length()) {
      if (d >= 0.0) {
        out.setIdentity();
        return;
      }
      // Opposite directions: half a turn about any axis perpendicular to from.
      double ax = Math.abs(from.x);
      double ay = Math.abs(from.y);
      double az = Math.abs(from.z);
      if (ax <= ay && ax <= az) {
        axis.set(0.0, from.z, -from.y);
      } else if (ay <= az) {
        axis.set(-from.z, 0.0, from.x);
      } else {
        axis.set(from.y, -from.x, 0.0);
      }
      axis.scale(Math.PI / axis.length());
    } else {
      axis.scale(Math.atan2(s, d) / s);
    }
    RotationVectors.toMatrix(axis, out);
  }

  // out = the rotation vector of r (inverse of RotationVectors.toMatrix), angle in [0, pi].
  public void toRotationVector(Matrix3x3d r, Vector3d out) {
    double cos = (r.get(0, 0) + r.get(1, 1) + r.get(2, 2) - 1.0) * 0.5;
    cos = Math.max(-1.0, Math.min(1.0, cos));
    // sinAxis = sin(t) * axis
    sinAxis.set((r.get(2, 1) - r.get(1, 2)) * 0.5, (r.get(0, 2) - r.get(2, 0)) * 0.5, (r.get(1, 0) - r.get(0, 1)) * 0.5);
    double sin = sinAxis.length();
    if (cos > -0.7) {
      double t = Math.atan2(sin, cos);
      out.set(sinAxis);
      out.scale(sin < 1.0E-12 ? 1.0 : t / sin);
      return;
    }
    // Near half a turn sin(t) is too small to give the axis; take it from the symmetric part,
    // (r + r^T) / 2 - cos I = (1 - cos) axis axis^T, using its largest diagonal column.
    double t = Math.PI - Math.asin(Math.min(1.0, sin));
    int k = 0;
    if (r.get(1, 1) > r.get(k, k)) {
      k = 1;
    }
    if (r.get(2, 2) > r.get(k, k)) {
      k = 2;
    }
    out.set((r.get(0, k) + r.get(k, 0)) * 0.5, (r.get(1, k) + r.get(k, 1)) * 0.5, (r.get(2, k) + r.get(k, 2)) * 0.5);
    out.setComponent(k, r.get(k, k) - cos);
    double len = out.length();
    double dir = out.x * sinAxis.x + out.y * sinAxis.y + out.z * sinAxis.z < 0.0 ? -1.0 : 1.0;
    out.scale(dir * t / len);
  }
}
