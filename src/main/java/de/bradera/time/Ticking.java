package de.bradera.time;

/**
 * Base interface for classes that create ticks.
 * <p>
 * 
 * 
 */
public interface Ticking {

  /**
   * Start ticking. All preparation needs to be done before using this method.
   */
  public void startTicking();

  /**
   * Stop ticking.
   */
  public void stopTicking();
  
  /**
   * @return the clock
   */
  public Clock getClock();

  /**
   * @return the ticker
   */
  public Ticker getTicker();

}
