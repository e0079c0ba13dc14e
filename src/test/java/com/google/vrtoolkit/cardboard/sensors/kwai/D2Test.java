package com.google.vrtoolkit.cardboard.sensors.kwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * d_2 integrates a turn about the vertical axis from gyro samples, while the accelerometer keeps
 * the filter level against a gyro that also drifts about x.
 */
public class D2Test {

  @Test
  public void turnAboutVerticalStaysUpright() {
    d_2 filter = new d_2();
    g_2 gravity = new g_2();
    gravity.a(0.0, 0.0, 9.81);
    g_2 gyro = new g_2();
    // 0.5 rad/s about z, plus a 0.05 rad/s drift about x that only the accelerometer can remove.
    gyro.a(0.05, 0.0, 0.5);

    filter.a(gravity);
    assertTrue(filter.b());
    long step = 10000000L;
    for (int i = 0; i <= 200; i++) {
      filter.a(gyro, i * step);
      filter.a(gravity);
    }

    // 2 s at 0.5 rad/s: sensor-from-world is a turn of -1 rad about z (column-major 4x4).
    double[] m = filter.a(0.0);
    assertEquals(Math.cos(1.0), m[0], 0.02);
    assertEquals(Math.sin(1.0), m[4], 0.02);
    assertEquals(-Math.sin(1.0), m[1], 0.02);
    // Gyro alone would have tipped the z axis by 0.1 rad; the accelerometer held it up.
    assertEquals(1.0, m[10], 1.0E-3);
  }
}
