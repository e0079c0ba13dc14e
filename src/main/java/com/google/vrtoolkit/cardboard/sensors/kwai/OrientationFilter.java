package com.google.vrtoolkit.cardboard.sensors.kwai;

/**
 * Orientation filter that integrates gyroscope samples and corrects the result with
 * accelerometer samples measured against gravity.
 */
public class OrientationFilter {
  /**
   * alignedToGravity is set by the first accelerometer sample after a reset; isAlignedToGravity()
   * reports it.
   */
  private boolean alignedToGravity;
  private long lastGyroTimestamp;
  private float filteredGyroTimestep;
  private int gyroTimestepCount;
  private double[] glMatrix = new double[16];
  private Matrix3x3d sensorFromWorld = new Matrix3x3d();
  private Matrix3x3d lastMotion = new Matrix3x3d();
  private Matrix3x3d covariance = new Matrix3x3d();
  private Matrix3x3d processNoise = new Matrix3x3d();
  private Matrix3x3d accelNoise = new Matrix3x3d();
  private Matrix3x3d innovationCovariance = new Matrix3x3d();
  private Matrix3x3d jacobian = new Matrix3x3d();
  private Matrix3x3d gain = new Matrix3x3d();
  private Vector3d innovation = new Vector3d();
  private Vector3d accel = new Vector3d();
  private Vector3d predictedAccel = new Vector3d();
  private Vector3d gyroRotation = new Vector3d();
  private Vector3d correction = new Vector3d();
  private Vector3d gravity = new Vector3d();
  private final Vector3d lastGyro = new Vector3d();
  private double previousAccelNorm = 0.0;
  private double accelNormChange = 0.0;
  private boolean timestepFilterStarted = false;
  private boolean timestepFilterValid = true;
  private Matrix3x3d predictionDelta = new Matrix3x3d();
  private Matrix3x3d predictedSensorFromWorld = new Matrix3x3d();
  private Vector3d predictionRotation = new Vector3d();
  private Matrix3x3d nextSensorFromWorld = new Matrix3x3d();
  private Matrix3x3d scaledProcessNoise = new Matrix3x3d();
  private Matrix3x3d perturbationRotation = new Matrix3x3d();
  private Matrix3x3d perturbedSensorFromWorld = new Matrix3x3d();
  private Matrix3x3d temp1 = new Matrix3x3d();
  private Matrix3x3d temp2 = new Matrix3x3d();
  private Matrix3x3d temp3 = new Matrix3x3d();
  private Vector3d perturbedInnovation = new Vector3d();
  private Vector3d innovationChange = new Vector3d();
  private Vector3d perturbation = new Vector3d();
  private Matrix3x3d lastMotionTransposed = new Matrix3x3d();
  private Matrix3x3d temp4 = new Matrix3x3d();
  private Matrix3x3d residualRotation = new Matrix3x3d();
  private Rotations rotations = new Rotations();

  public OrientationFilter() {
    reset();
  }

  // Keeps a running average of the gyro sample interval.
  private void filterGyroTimestep(float timestep) {
    if (!timestepFilterStarted) {
      filteredGyroTimestep = timestep;
      gyroTimestepCount = 1;
      timestepFilterStarted = true;
      return;
    }

    // An exponential average weighting each new interval by 0.05. With an average of 0.010 and a
    // timestep of 0.020 the result is 0.0105.
    filteredGyroTimestep = filteredGyroTimestep * 0.95f + timestep * (1.0f - 0.95f);
    gyroTimestepCount++;
    timestepFilterValid |= gyroTimestepCount > 10;
  }

  private void accelInnovation(Matrix3x3d rotation, Vector3d out) {
    Matrix3x3d.mult(rotation, gravity, predictedAccel);
    rotations.fromTwoVectors(predictedAccel, accel, residualRotation);
    rotations.toRotationVector(residualRotation, out);
  }

  /**
   * Fills glMatrix as a column-major 4x4 matrix (index col * 4 + row) with the last row and column
   * zeroed and glMatrix[15] = 1. Every call returns the same array, so each call overwrites the
   * previous result.
   */
  private double[] toGlMatrix(Matrix3x3d matrix) {
    for (int col = 0; col < 3; col++) {
      for (int row = 0; row < 3; row++) {
        glMatrix[col * 4 + row] = matrix.get(row, col);
      }
    }
    glMatrix[3] = glMatrix[7] = glMatrix[11] = 0.0;
    glMatrix[12] = glMatrix[13] = glMatrix[14] = 0.0;
    glMatrix[15] = 1.0;
    return glMatrix;
  }

  private void updateAccelNoise(double accelNorm) {
    double delta = Math.abs(accelNorm - previousAccelNorm);
    previousAccelNorm = accelNorm;

    // accelNormChange is a half-and-half running average of how much the norm changed between
    // samples.
    accelNormChange = delta * 0.5 + accelNormChange * 0.5;
    // The scale grows with accelNormChange and is capped at 7. A change of 0 gives 0.75, whose
    // square 0.5625 is the reset value of accelNoise; a change of 0.15 reaches the cap.
    double scale = Math.min(7.0, accelNormChange / 0.15 * 6.25 + 0.75);
    accelNoise.setSameDiagonal(scale * scale);
  }

  private void rotateCovarianceByLastMotion() {
    lastMotion.transpose(lastMotionTransposed);
    Matrix3x3d.mult(covariance, lastMotionTransposed, temp4);
    Matrix3x3d.mult(lastMotion, temp4, covariance);
    lastMotion.setIdentity();
  }

  public final synchronized void reset() {
    lastGyroTimestamp = 0L;

    sensorFromWorld.setIdentity();
    lastMotion.setIdentity();
    covariance.setZero();

    covariance.setSameDiagonal(25.0);
    processNoise.setZero();
    processNoise.setSameDiagonal(1.0);
    accelNoise.setZero();
    accelNoise.setSameDiagonal(0.5625);

    innovationCovariance.setZero();
    jacobian.setZero();
    gain.setZero();
    innovation.setZero();
    accel.setZero();
    predictedAccel.setZero();
    gyroRotation.setZero();
    correction.setZero();

    // 9.81 is standard gravity in m/s², placed on the z axis.
    gravity.set(0.0, 0.0, 9.81);

    // With alignedToGravity false, the next accelerometer sample seeds sensorFromWorld instead of
    // correcting it.
    alignedToGravity = false;
  }

  public final synchronized void processAccelerometer(Vector3d sample) {
    accel.set(sample);
    updateAccelNoise(accel.length());

    // After a reset, the first accelerometer sample only seeds sensorFromWorld from gravity and
    // the sample. Later samples run the correction below.
    if (alignedToGravity) {
      accelInnovation(sensorFromWorld, innovation);

      for (int i = 0; i < 3; i++) {
        perturbation.setZero();
        perturbation.setComponent(i, 1.0E-7);
        RotationVectors.toMatrix(perturbation, perturbationRotation);
        Matrix3x3d.mult(perturbationRotation, sensorFromWorld, perturbedSensorFromWorld);
        accelInnovation(perturbedSensorFromWorld, perturbedInnovation);

        Vector3d.sub(innovation, perturbedInnovation, innovationChange);
        // 1.0E7 is the reciprocal of the 1.0E-7 step set on perturbation, so innovationChange
        // holds the difference per unit step.
        innovationChange.scale(1.0E7);
        jacobian.setColumn(i, innovationChange);
      }

      jacobian.transpose(temp1);
      Matrix3x3d.mult(covariance, temp1, temp2);
      Matrix3x3d.mult(jacobian, temp2, temp3);
      Matrix3x3d.add(temp3, accelNoise, innovationCovariance);
      innovationCovariance.invert(temp1);

      jacobian.transpose(temp2);
      Matrix3x3d.mult(temp2, temp1, temp3);
      Matrix3x3d.mult(covariance, temp3, gain);
      Matrix3x3d.mult(gain, innovation, correction);

      Matrix3x3d.mult(gain, jacobian, temp1);
      temp2.setIdentity();
      temp2.minusEquals(temp1);
      Matrix3x3d.mult(temp2, covariance, temp1);
      covariance.set(temp1);

      RotationVectors.toMatrix(correction, lastMotion);
      Matrix3x3d.mult(lastMotion, sensorFromWorld, sensorFromWorld);
      rotateCovarianceByLastMotion();
      return;
    }

    rotations.fromTwoVectors(gravity, accel, sensorFromWorld);
    alignedToGravity = true;
  }

  public final synchronized void processGyro(Vector3d sample, long timestamp) {
    float timestep;

    // lastGyroTimestamp is 0 after a reset, so the first gyro sample only records its timestamp.
    if (lastGyroTimestamp != 0L) {
      // Timestamps are in nanoseconds: a 10,000,000 ns gap gives a timestep of 0.01 s.
      timestep = (timestamp - lastGyroTimestamp) * 1.0E-9f;

      // A gap over 40 ms is replaced by the filtered timestep when timestepFilterValid is set,
      // otherwise by 0.01 s. Such a gap never updates the average.
      if (timestep > 0.04f) {
        timestep = timestepFilterValid ? filteredGyroTimestep : 0.01f;
      } else {
        filterGyroTimestep(timestep);
      }

      gyroRotation.set(sample);
      gyroRotation.scale(-timestep);

      RotationVectors.toMatrix(gyroRotation, lastMotion);
      Matrix3x3d.mult(lastMotion, sensorFromWorld, nextSensorFromWorld);
      sensorFromWorld.set(nextSensorFromWorld);
      rotateCovarianceByLastMotion();

      scaledProcessNoise.set(processNoise);
      scaledProcessNoise.scale(timestep * timestep);
      covariance.plusEquals(scaledProcessNoise);
    }

    lastGyroTimestamp = timestamp;
    lastGyro.set(sample);
  }

  /**
   * Works from the latest gyro sample held in lastGyro, locked like the updates so that they
   * cannot change it halfway. The returned array is glMatrix, which later calls overwrite.
   */
  public final synchronized double[] getPredictedMatrix(double predictionTime) {
    predictionRotation.set(lastGyro);
    predictionRotation.scale(-predictionTime);
    RotationVectors.toMatrix(predictionRotation, predictionDelta);
    Matrix3x3d.mult(predictionDelta, sensorFromWorld, predictedSensorFromWorld);
    return toGlMatrix(predictedSensorFromWorld);
  }

  public final boolean isAlignedToGravity() {
    return alignedToGravity;
  }
}
