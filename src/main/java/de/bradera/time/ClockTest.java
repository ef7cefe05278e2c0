package de.bradera.time;

import java.util.Calendar;

/**
 * Helps to test clock functionality.
 * <p>
 * Constantly adjusting a clock will reveiel problems with it.
 * 
 * 
 */
public class ClockTest {
  private final Clock mClock;

  /**
   * Constructor: Execute immediately.
   * 
   * @param clock
   */
  public ClockTest(Clock clock) {
    mClock = clock;
    // The constructor never returns, because test loops forever.
    test();
  }

  void test() {
    // first adjust clock
    mClock.adjust(Calendar.getInstance().getTimeInMillis());
    
    long threshold = 0;
    
    // infinite loop will be stopped by user
    while (true) {
      // get smallest time diff and compare
      long systime = Calendar.getInstance().getTimeInMillis();
      long gettime = mClock.getCurrentTime();

      long timediff = gettime - systime;
      long timediffAbs = Math.abs(timediff);
      
      // Only a new largest deviation is printed. With a threshold starting at 0, the first nonzero
      // difference is always shown.
      if (timediffAbs > threshold) {
        threshold = timediffAbs;
        System.out.println("Time shifted: " + timediff);
      }
    }
    
  }


  public static void main(String[] args) {
    new ClockTest(new SystemClock());
  }
}
