package de.bradera.time;

/**
 * A clock based on {@link System#currentTimeMillis()}.
 * <p>
 * The {@link java.lang.System#currentTimeMillis()} method is often used for
 * timing and works best when normalized to 0.
 * 
 * This class will return elapsed (absolute) time in milliseconds, which should
 * be consistent over the total course of the program run.
 * 
 * 
 */
public class SystemClock implements Clock {

  /** 0 level in SystemClock units */
  private long mBaseMS = 0;
  
  /**
   * Default Constructor.
   * <p>
   * Will adjust this clock to start at time 0. Use
   * {@link #getCurrentTime()} to access the time.
   */
  public SystemClock() {
    adjust(0);
  }

  /**
   * Adjust time.
   * <p>
   * Adjust will set this to a certain time. Adjust time by calling this again.
   * 
   * @see de.bradera.time.Clock#adjust(long)
   */
  public void adjust(long time) {
    // Uses the same offset scheme as NanoTimeClock. currentTimeMillis follows the wall clock, so a
    // change to system time also shifts readings.
    mBaseMS = System.currentTimeMillis() - time;
  }
  
  /**
   * @see de.bradera.time.Clock#getCurrentTime()
   */
  public long getCurrentTime() {
    return System.currentTimeMillis() - mBaseMS;
  }

}
