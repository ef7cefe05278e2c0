package de.bradera.time;

/**
 * Get notified by the a ticker.
 * 
 * 
 */
public interface TickerListener {

  /**
   * Signal called by ticker when a tick was executed.
   * 
   * @param me
   */
  public void tick(Ticker me);

  /**
   * Signal that the ticker was reset.
   * 
   * @param me
   */
  public void reset(Ticker me);

}
