package de.bradera.time;

/**
 * Delay an action.
 * <p>
 * Each delay needs a {@link Ticker} and a time when it should expire. The
 * expiration is evaluated the first time when the object is created.
 * 
 * 
 */
public class Delay {
  private final Ticker mTicker;

  private final long mDelay;

  private final long mExpires;

  /**
   * A "No Delay" Constant.
   */
  public final static Delay IMMEDIATE = new Delay() {
    // IMMEDIATE has no ticker, so both overrides avoid reading it. Its getTicker returns null.
    public final long getExpirationTime() {
      return 0;
    }

    public final boolean isExpired() {
      return true;
    }
  };

  /**
   * Constructor with a reference to a {@link Ticker} and a time to
   * wait.
   * <p>
   * 
   * 
   * @param ticker
   * @param delay
   */
  public Delay(Ticker ticker, long delay) {
    assert (ticker != null);
    assert (delay >= 0);

    mTicker = ticker;
    mDelay = delay;

    // Expiry is fixed at construction from the ticker's last tick time. For example, tick time
    // 1000 with delay 250 expires once a tick reaches 1250.
    mExpires = mTicker.getTickTime() + mDelay;
  }

  private Delay() {
    mTicker = null;
    mDelay = 0;
    mExpires = 0;
  }

  /**
   * Check if delay expired.
   * 
   * @return
   */
  public boolean isExpired() {
    // Because of >=, a zero delay counts as expired without waiting for another tick.
    return mTicker.getTickTime() >= getExpirationTime();
  }

  /**
   * Return the {@link Ticker}.
   * 
   * @return
   */
  public final Ticker getTicker() {
    return mTicker;
  }

  /**
   * Get defined delay time.
   * @return delay in milliseconds.
   */
  public final long getDelay() {
    return mDelay;
  }
  
  /**
   * Get the time this delay expires.
   * 
   * @return time in milliseconds.
   */
  public long getExpirationTime() {
    return mExpires;
  }
}
