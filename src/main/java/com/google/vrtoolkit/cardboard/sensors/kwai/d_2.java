package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * Orientation filter that integrates gyroscope samples and corrects the result with
 * accelerometer samples measured against gravity.
 */
public class d_2 {
  /**
   * ac is set by the first accelerometer sample after a reset; b() reports it.
   */
  private boolean ac;
  private boolean ad;
  private long s;
  private float w;
  private int y;
  private double[] b = new double[16];
  private c_2 c = new c_2();
  private c_2 d = new c_2();
  private c_2 e = new c_2();
  private c_2 f = new c_2();
  private c_2 g = new c_2();
  private c_2 h = new c_2();
  private c_2 i = new c_2();
  private c_2 j = new c_2();
  private c_2 k = new c_2();
  private g_2 l = new g_2();
  private g_2 m = new g_2();
  private g_2 n = new g_2();
  private g_2 o = new g_2();
  private g_2 p = new g_2();
  private g_2 q = new g_2();
  private g_2 r = new g_2();
  private final g_2 t = new g_2();
  private double u = 0.0;
  private double v = 0.0;
  private boolean x = false;
  private boolean z = true;
  private c_2 A = new c_2();
  private c_2 B = new c_2();
  private g_2 C = new g_2();
  private c_2 D = new c_2();
  private c_2 E = new c_2();
  private c_2 F = new c_2();
  private c_2 G = new c_2();
  private c_2 H = new c_2();
  private c_2 I = new c_2();
  private c_2 J = new c_2();
  private c_2 K = new c_2();
  private g_2 L = new g_2();
  private g_2 M = new g_2();
  private g_2 N = new g_2();
  private g_2 O = new g_2();
  private g_2 P = new g_2();
  private g_2 Q = new g_2();
  private g_2 R = new g_2();
  private g_2 S = new g_2();
  private c_2 T = new c_2();
  private c_2 U = new c_2();
  private c_2 V = new c_2();
  private c_2 W = new c_2();
  private c_2 X = new c_2();
  private c_2 Y = new c_2();
  private c_2 Z = new c_2();
  private c_2 aa = new c_2();
  private c_2 ab = new c_2();
  private e_2 ae = new e_2();

  public d_2() {
    a();
  }

  // Keeps a running average of the gyro sample interval.
  private void a(float dt) {
    if (!x) {
      w = dt;
      y = 1;
      x = true;
      return;
    }

    // An exponential average weighting each new interval by 0.05. With w = 0.010 and dt = 0.020
    // the result is 0.0105.
    w = w * 0.95f + dt * 0.050000012f;
    y++;
    z |= y > 10.0f;
  }

  private void a(c_2 rotation, g_2 out) {
    c_2.a(rotation, q, n);
    ae.a(n, m, aa);
    ae.a(aa, out);
  }

  /**
   * Fills b as a column-major 4x4 matrix (index col * 4 + row) with the last row and column zeroed
   * and b[15] = 1. Every call returns the same array, so each call overwrites the previous result.
   */
  private double[] a(c_2 matrix) {
    for (int col = 0; col < 3; col++) {
      for (int row = 0; row < 3; row++) {
        b[col * 4 + row] = matrix.a(row, col);
      }
    }
    b[3] = b[7] = b[11] = 0.0;
    b[12] = b[13] = b[14] = 0.0;
    b[15] = 1.0;
    return b;
  }

  private void b(double magnitude) {
    double delta = Math.abs(magnitude - u);
    u = magnitude;

    // v is a half-and-half running average of how much the magnitude changed between samples.
    v = delta * 0.5 + v * 0.5;
    // The scale grows with v and is capped at 7. v = 0 gives 0.75, whose square 0.5625 is the
    // reset value of h; v = 0.15 reaches the cap.
    double scale = Math.min(7.0, v / 0.15 * 6.25 + 0.75);
    h.a(scale * scale);
  }

  private void c() {
    d.d(Y);
    c_2.b(e, Y, Z);
    c_2.b(d, Z, e);
    d.b();
  }

  public final synchronized void a() {
    s = 0L;

    c.b();
    d.b();
    e.a();

    e.a(25.0);
    f.a();
    f.a(1.0);
    g.a();
    g.a(0.0625);
    h.a();
    h.a(0.5625);

    i.a();
    j.a();
    k.a();
    l.a();
    m.a();
    n.a();
    o.a();
    p.a();

    // 9.81 is standard gravity in m/s², placed on the z axis.
    q.a(0.0, 0.0, 9.81);
    r.a(0.0, 1.0, 0.0);

    // With ac false, the next accelerometer sample seeds c instead of correcting it.
    ac = false;
    ad = false;
  }

  public final synchronized void a(g_2 sample) {
    m.a(sample);
    b(m.c());

    // After a reset, the first accelerometer sample only seeds c from q and m. Later samples run
    // the correction below.
    if (ac) {
      a(c, l);

      for (int i = 0; i < 3; i++) {
        N.a();
        N.a(i, 1.0E-7);
        f_2.a(N, G);
        c_2.b(G, c, H);
        a(H, L);

        g_2.b(l, L, M);
        // 1.0E7 is the reciprocal of the 1.0E-7 step set on N, so M holds the difference per unit
        // step.
        M.a(1.0E7);
        j.a(i, M);
      }

      j.d(I);
      c_2.b(e, I, J);
      c_2.b(j, J, K);
      c_2.a(K, h, i);
      i.e(I);

      j.d(J);
      c_2.b(J, I, K);
      c_2.b(e, K, k);
      c_2.a(k, l, p);

      c_2.b(k, j, I);
      J.b();
      J.c(I);
      c_2.b(J, e, I);
      e.a(I);

      f_2.a(p, d);
      c_2.b(d, c, c);
      c();
      return;
    }

    ae.a(q, m, c);
    ac = true;
  }

  public final synchronized void a(g_2 sample, long timestamp) {
    float dt;

    // s is 0 after a reset, so the first gyro sample only records its timestamp.
    if (s != 0L) {
      // Timestamps are in nanoseconds: a 10,000,000 ns gap gives dt = 0.01 s.
      dt = (timestamp - s) * 1.0E-9f;

      // A gap over 40 ms is replaced by the average w when z is set, otherwise by 0.01 s. Such a
      // gap never updates the average.
      if (dt > 0.04f) {
        dt = z ? w : 0.01f;
      } else {
        a(dt);
      }

      o.a(sample);
      o.a(-dt);

      f_2.a(o, d);
      E.a(c);
      c_2.b(d, c, E);
      c.a(E);
      c();

      F.a(f);
      F.b(dt * dt);
      e.b(F);
    }

    s = timestamp;
    t.a(sample);
  }

  /**
   * Works from the latest gyro sample held in t, locked like the updates so that they cannot
   * change it halfway. The returned array is b, which later calls overwrite.
   */
  public final synchronized double[] a(double predictionTime) {
    C.a(t);
    C.a(-predictionTime);
    f_2.a(C, A);
    c_2.b(A, c, B);
    return a(B);
  }

  public final boolean b() {
    return ac;
  }
}
