package de.bradera.time;

/**
 * Creates ticks in a dedicated thread.
 * <p>
 * 
 * 
 */
public class TickingThread extends Thread implements Ticking {

  private final Clock mClock;

  private final Ticker mTicker;

  private long mInterval;

  private volatile boolean mDoTick = false;

  /**
   * Constructor.
   * <p>
   * A clock object is needed to obtain the current time. A ticker object is
   * needed to tell that a tick happens. The interval defines how much time
   * passes between two ticks. Note, that the interval also defines how much and
   * how often the CPU will be asked for sleep time.
   * 
   * @param clock
   * @param ticker
   * @param interval
   *          a negative value disables sleeping between ticks.
   */
  public TickingThread(Clock clock, Ticker ticker, long interval) {
    super();

    mClock = clock;
    mTicker = ticker;
    mInterval = interval;

    // The thread runs from construction but produces no ticks until startTicking. Until then it
    // only sleeps each interval. As a daemon it does not keep the JVM alive.
    setDaemon(true);
    start();
  }

  /**
   * @return the clock
   */
  public Clock getClock() {
    return mClock;
  }

  /**
   * @return the ticker
   */
  public Ticker getTicker() {
    return mTicker;
  }

  /**
   * Must call to start ticks.
   */
  public void startTicking() {
    Log.logger.info("Start ticking");
    mDoTick = true;
  }

  /**
   * Signal that the ticks can be stopped.
   * <p>
   * This will {@link Object#wait()} until the ticking thread calls
   * {@link Object#notify()} at the end of its next pass, after the sleep if
   * the interval is not negative.
   * 
   */
  public synchronized void stopTicking() {
    Log.logger.info("Stop ticking");
    mDoTick = false;
    try {
      wait();
    } catch (InterruptedException e) {
      // keep the caller's interrupt status
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Check if ticking is active.
   * 
   * @return
   */
  public boolean isTicking() {
    return mDoTick;
  }

  /**
   * @return the interval
   */
  public long getInterval() {
    return mInterval;
  }

  /**
   * @param interval
   *          the interval to set
   */
  public void setInterval(long interval) {
    mInterval = interval;
  }


  /**
   * This method sleeps.
   * <p>
   * One method to get time to sleep, even for {@link SmoothedTicker}. It is
   * called after a tick was done, so a peak get's barely filtered by
   * {@link SmoothedTicker}. Afterwards it wakes a waiting {@link #stopTicking()},
   * whether it slept or not.
   */
  protected void waitInterval() {
    // A negative interval skips sleeping entirely, so run loops without pause.
    if (mInterval >= 0) {
      try {
        Thread.sleep(mInterval);
      } catch (InterruptedException e) {
        // do nothing...
      }
    }

    // notify needs this monitor. The wait in stopTicking releases it, so this block can enter.
    synchronized (this) {
      if (!mDoTick) {
        notify();
      }
    }
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Thread#run()
   */
  public void run() {
    while (true) {
      if (mDoTick) {
        // Tick time is read from the clock at the moment of the tick, not derived from the
        // interval, so sleep jitter shows up in the ticker's delta.
        getTicker().tick(getClock().getCurrentTime());
      }

      waitInterval();
    }
  }
}
