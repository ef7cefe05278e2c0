package de.bradera.time;

/**
 * Some clock that can get the current time.
 * <p>
 * This shows the basic interface each clock needs to have.
 * 
 * 
 */
public interface Clock {
  /**
   * Return time in milliseconds.
   * 
   * @return current time.
   */
  public long getCurrentTime();

  /**
   * Adjust clocks time.
   * 
   * @param time
   */
  public void adjust(long time);
}
