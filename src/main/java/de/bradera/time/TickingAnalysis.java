package de.bradera.time;

/**
 * Analyse the ticks.
 * <p>
 * Just implement the interface.
 * 
 * 
 */
public class TickingAnalysis implements TickerListener {

  /**
   * @see de.bradera.time.TickerListener#tick(de.bradera.time.Ticker)
   */
  public void tick(Ticker me) {
    // For a SmoothedTicker this prints the averaged delta, since getDeltaT is overridden there.
    System.out.println(me.getDeltaT());
  }

  /**
   * @see de.bradera.time.TickerListener#reset(de.bradera.time.Ticker)
   */
  public void reset(Ticker me) {
    // do nothing
  }

}
