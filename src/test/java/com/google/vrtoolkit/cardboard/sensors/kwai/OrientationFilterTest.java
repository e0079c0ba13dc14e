package com.google.vrtoolkit.cardboard.sensors.kwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * OrientationFilter integrates a turn about the vertical axis from gyro samples, while the
 * accelerometer keeps the filter level against a gyro that also drifts about x.
 */
public class OrientationFilterTest {

  @Test
  public void turnAboutVerticalStaysUpright() {
    OrientationFilter filter = new OrientationFilter();
    Vector3d gravity = new Vector3d();
    gravity.set(0.0, 0.0, 9.81);
    Vector3d gyro = new Vector3d();
    // 0.5 rad/s about z, plus a 0.05 rad/s drift about x that only the accelerometer can remove.
    gyro.set(0.05, 0.0, 0.5);

    filter.processAccelerometer(gravity);
    assertTrue(filter.isAlignedToGravity());
    long step = 10000000L;
    for (int i = 0; i <= 200; i++) {
      filter.processGyro(gyro, i * step);
      filter.processAccelerometer(gravity);
    }

    // 2 s at 0.5 rad/s: sensor-from-world is a turn of -1 rad about z (column-major 4x4).
    double[] m = filter.getPredictedMatrix(0.0);
    assertEquals(Math.cos(1.0), m[0], 0.02);
    assertEquals(Math.sin(1.0), m[4], 0.02);
    assertEquals(-Math.sin(1.0), m[1], 0.02);
    // Gyro alone would have tipped the z axis by 0.1 rad; the accelerometer held it up.
    assertEquals(1.0, m[10], 1.0E-3);
  }
}
