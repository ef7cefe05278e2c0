package de.bradera.time;

/**
 * The accuracy of the normal Java timers are debatable.
 * <p>
 * This class will measure the timer. This can be done for java timers (both). It
 * allows to measure them and sometimes a few times to find max and min out of
 * their resolution.
 * <p>
 * Pattern used: Pure.
 * 
 * 
 */
public class TimerAccuracy {
  /** The current or last minimal resolution. */
  public static long sMinRes = -1;

  /** The current or last maximal resolution. */
  public static long sMaxRes = -1;

  /**
   * Hidden constructor.
   */
  private TimerAccuracy() {
    // do nothing!
  }

  /**
   * Measure the passed {@link Clock} for a given amount of time.
   * 
   * @param clock
   * @param duration
   * @return the best (lowest) resolution
   */
  public final synchronized static long measure(Clock clock, long duration) {
    // reset
    sMaxRes = 0;
    // Start values that any real step replaces. If the clock never advances during the run, 999999
    // is returned.
    sMinRes = 999999;

    // set prio to highest
    int prio = Thread.currentThread().getPriority();
    // Highest priority reduces preemption that would inflate the worst step. The previous priority
    // is restored afterwards.
    Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

    long ct = clock.getCurrentTime();
    long end = ct + duration;

    while (ct < end) {
      long lt = ct;
      ct = clock.getCurrentTime();
      long diff = ct - lt;

      if (diff > sMaxRes) {
        // new worst resolution
        sMaxRes = diff;
      }
      // Zero steps are repeated readings and are skipped for the minimum. Readings 100, 100, 116
      // give steps 0 and 16, so both min and max become 16.
      if (diff > 0 && diff < sMinRes) {
        // new min resolution
        sMinRes = diff;
      }
    }

    // reset prio
    Thread.currentThread().setPriority(prio);

    // return min from last run
    return sMinRes;
  }

  /**
   * Get best resolution from last run.
   * 
   * @return
   */
  public final static long getBestResolution() {
    return sMinRes;
  }

  /**
   * Get worst resolution from last run.
   * 
   * @return
   */
  public final static long getWorstResolution() {
    return sMaxRes;
  }

  /**
   * Return the result as a human readable string.
   * 
   * @return all info.
   */
  public final static String getResultAsString() {
    return "best timer resolution: " + sMinRes + ", worst timer resolution: "
        + sMaxRes;
  }
}
