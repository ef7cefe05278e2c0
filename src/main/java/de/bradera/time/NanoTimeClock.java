package de.bradera.time;

/**
 * A clock based on {@link System#nanoTime()}.
 * <p>
 * The {@link System#nanoTime()} method gives time in nanoseconds. This clock
 * converts it to milliseconds and allows access to it normalized to 0.
 * 
 * This class will return elapsed (absolute) time in milliseconds, which should
 * be consistent over the total course of the program run.
 * 
 * 
 */
public class NanoTimeClock implements Clock {
  /** 0 level in milliseconds */
  private long mBaseMS = 0;
  
  /**
   * Default Constructor.
   * <p>
   * Will adjust this clock to start at time 0. Use
   * {@link #getCurrentTime()} to access the time.
   */
  public NanoTimeClock() {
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
    // Stores the offset so that getCurrentTime returns time at this moment. With ms() at 5000 and
    // time 0 the base is 5000, and a later reading at 5300 gives 300.
    mBaseMS = ms() - time;
  }
  
  /**
   * @see de.bradera.time.Clock#getCurrentTime()
   */
  public long getCurrentTime() {
    return ms() - mBaseMS;
  }

  
  /**
   * Integer division truncates to whole milliseconds. nanoTime has no fixed origin, so only
   * differences between readings carry meaning.
   */
  private final long ms() {
    // nano time to milliseconds
    return System.nanoTime() / 1000000;
  }
}
