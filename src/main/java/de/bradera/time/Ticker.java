package de.bradera.time;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic ticker.
 * <p>
 * The main ticker.
 * <p>
 * 
 * 
 */
public class Ticker {
  private int mTicks = 0;

  private long mCurrentTickTime;

  private float mDeltaT;

  List<TickerListener> mListeners = new ArrayList<TickerListener>();

  /**
   * @return the ticks
   */
  public final int getTicks() {
    return mTicks;
  }

  /**
   * @return the current tick time.
   */
  public final long getTickTime() {
    return mCurrentTickTime;
  }

  /**
   * @return the deta time, the time between two ticks measured in ms.
   */
  public float getDeltaT() {
    return mDeltaT;
  }

  /**
   * Reset must be called before this can be used.
   * <p>
   * Does reset ticking by setting time to current time.
   * 
   * @param clock
   */
  public void reset(Clock clock) {
    // The delta stays 0 until the next tick.
    mDeltaT = 0;
    mCurrentTickTime = clock.getCurrentTime();

    // inform listeners
    for (int i = mListeners.size() - 1; i >= 0; i--) {
      // The reverse order lets a listener remove itself during notification without skipping
      // others.
      TickerListener listener = mListeners.get(i);

      listener.reset(this);
    }
  }

  /**
   * Add a listener to the ticker.
   * 
   * @param listener
   */
  public void addClockListener(TickerListener listener) {
    mListeners.add(listener);
  }

  /**
   * Remove a listener.
   * 
   * @param listener
   */
  public void removeClockListener(TickerListener listener) {
    mListeners.remove(listener);
  }

  /**
   * Call this to signal that another tick happened.
   * 
   * @param tickTime
   *          when the tick was done
   */
  public void tick(long tickTime) {
    mTicks++;
    // The delta is computed before the tick time is replaced. Without an earlier reset, the first
    // delta is measured from 0.
    mDeltaT = tickTime - mCurrentTickTime;
    mCurrentTickTime = tickTime;

    // inform listeners
    for (int i = mListeners.size() - 1; i >= 0; i--) {
      // The reverse order lets a listener remove itself during notification without skipping
      // others.
      TickerListener listener = mListeners.get(i);

      listener.tick(this);
    }
  }
}
