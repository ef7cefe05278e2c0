package de.bradera.time;

/**
 * The smoothed ticker.
 * <p>
 * A ticker that is as accurate as possible and very smooth.
 * <p>
 * 
 * 
 */
public class SmoothedTicker extends Ticker {
  private final float[] mRemembered = new float[5];
  private int mRemIdx = 0;
  private float mAverage;
  private float mSmoothedTime;

  /**
   * Constructor: Initialize deltaT variable.
   * 
   * @param defaultDeltaT
   */
  public SmoothedTicker(float defaultDeltaT) {
    for (int i = 0; i < mRemembered.length; i++) {
      mRemembered[i] = defaultDeltaT;
    }

    mAverage = defaultDeltaT;
  }

  private void calcAverage() {
    mAverage = 0;
    for (int i = 0; i < mRemembered.length; i++) {
      mAverage += mRemembered[i];
    }
    mAverage /= mRemembered.length;
  }

  private float filterPeaks(float deltaT) {
    float ratio = deltaT / mAverage;
    float filtered = deltaT;

    if (ratio > 2.0 || ratio < 0.5) {
      // peak: use the average instead
      filtered = mAverage;
    }

    return filtered;
  }

  private void removeGlitch(long tickTime) {
    // check drift
    mSmoothedTime += mAverage;

    // Moves both the smoothed time and the average a hundredth of the way toward the real tick
    // time. A lag of 20 ms shifts each by 0.2.
    float drift = (tickTime - mSmoothedTime) / 100;
    mAverage += drift;
    mSmoothedTime += drift;
  }

  /**
   * @return the averaged deta time.
   */
  public float getDeltaT() {
    return mAverage;
  }


  /**
   * @see de.bradera.time.Ticker#reset(de.bradera.time.Clock)
   */
  public void reset(Clock clock) {
    // Starts the smoothed time at the clock reading, the same value super.reset stores as tick
    // time.
    mSmoothedTime = clock.getCurrentTime();
    
    super.reset(clock);
  }

  /**
   * @see de.bradera.time.Ticker#tick(long)
   */
  public void tick(long tickTime) {
    // The delta is taken before super.tick, which overwrites the previous tick time.
    float delta = tickTime - super.getTickTime();

    // PROBLEM:
    // The clock probably does not increase permanently. There is a risk
    // that clocks are adjusted to lower time...

    // remember
    mRemembered[mRemIdx++] = delta;
    // The five slots form a ring, so the average always covers the last five deltas.
    mRemIdx %= mRemembered.length;

    calcAverage();
    
    // Runs after calcAverage and before super.tick, so listeners see the drift-corrected average.
    removeGlitch(tickTime);
    
    super.tick(tickTime);
  }
}
