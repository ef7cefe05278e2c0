/*
 * Exercises the clocks and tickers with controlled time sources: ScriptedClock returns fixed
 * readings and throws when they run out, so any extra clock read fails the test, while
 * CountingListener records what a Ticker tells its listeners. Tickers are mostly advanced by hand
 * through tick. Only the TickingThread tests use a real thread, with a clock that counts up by 100
 * per read and a latch to wait for its ticks. Code that prints, such as ClockTest and
 * TickingAnalysis, is checked by capturing System.out through printed.
 */
package de.bradera.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Tests of the time package: the clocks, the ClockTest program, TimerAccuracy, the tickers, the
 * ticking thread and Delay.
 */
public class TimeTest {

  /** A clock that gives the scripted readings one after the other, then throws. */
  private static class ScriptedClock implements Clock {
    private final long[] mReadings;
    private int mNext = 0;

    ScriptedClock(long... readings) {
      mReadings = readings;
    }

    public synchronized long getCurrentTime() {
      // Throwing instead of repeating the last reading makes a test fail loudly when code reads
      // the clock more often than scripted.
      if (mNext >= mReadings.length) {
        throw new IllegalStateException("no more readings");
      }
      return mReadings[mNext++];
    }

    public void adjust(long time) {
      // scripted readings stay as they are
    }
  }

  /** Counts the ticks and resets it hears, and can remove itself on its first tick. */
  private static class CountingListener implements TickerListener {
    private final boolean mLeaveOnTick;
    int mTicks = 0;
    int mResets = 0;

    CountingListener(boolean leaveOnTick) {
      mLeaveOnTick = leaveOnTick;
    }

    public void tick(Ticker me) {
      mTicks++;
      if (mLeaveOnTick) {
        me.removeClockListener(this);
      }
    }

    public void reset(Ticker me) {
      mResets++;
    }
  }

  /** Runs the task with System.out captured and returns what it printed. */
  private static String printed(Runnable task) {
    PrintStream out = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush is on, so everything printed is in the buffer when the task returns; the finally
    // restores the real stream even when the task throws.
    System.setOut(new PrintStream(buffer, true));
    try {
      task.run();
    } finally {
      System.setOut(out);
    }
    return buffer.toString();
  }

  @Test
  public void clockTestPrintsTheShiftOfAClockAhead() {
    final Clock ahead = new Clock() {
      private int mReadings = 0;

      public long getCurrentTime() {
        // ClockTest loops without end, so this clock throws after 1000 readings to stop it, and
        // the test expects that exception.
        if (++mReadings > 1000) {
          throw new IllegalStateException("stop the endless loop");
        }
        return System.currentTimeMillis() + 500;
      }

      public void adjust(long time) {
        // stays ahead
      }
    };
    String out = printed(new Runnable() {
      public void run() {
        try {
          new ClockTest(ahead);
          fail("the loop ends only by the clock's exception");
        } catch (IllegalStateException expected) {
          // the loop ended
        }
      }
    });
    String first = out.split("\\R")[0];
    assertTrue(first, first.startsWith("Time shifted: "));
    long shift = Long.parseLong(first.substring("Time shifted: ".length()));
    assertTrue(first, shift >= 500 && shift <= 501);
  }

  @Test
  public void clocksReadTheAdjustedTimeAndAdvance() throws InterruptedException {
    for (Clock clock : new Clock[] { new NanoTimeClock(), new SystemClock() }) {
      clock.adjust(1000000);
      long first = clock.getCurrentTime();
      // After adjust(1000000) the first reading must start at that value with less than 10000
      // elapsed; the lower bound of 45 after a sleep of 50 leaves room for coarse timers.
      assertTrue(clock + " read " + first, first >= 1000000 && first < 1010000);
      Thread.sleep(50);
      long second = clock.getCurrentTime();
      assertTrue(clock + " advanced " + (second - first), second - first >= 45
          && second - first < 10000);
    }
  }

  @Test
  public void timerAccuracyFindsBestAndWorstStep() {
    Thread me = Thread.currentThread();
    int priority = me.getPriority();
    me.setPriority(Thread.NORM_PRIORITY - 1);
    // Between distinct readings the steps are 16, 4, 30 and 150, so the best resolution is 4 and
    // the worst 150, and repeated readings add no zero step. The priority check shows measure
    // leaves the caller's priority as it found it.
    try {
      assertEquals(4, TimerAccuracy.measure(new ScriptedClock(100, 100, 116, 116, 120, 150, 300),
          150));
      assertEquals(Thread.NORM_PRIORITY - 1, me.getPriority());
    } finally {
      me.setPriority(priority);
    }
    assertEquals(4, TimerAccuracy.getBestResolution());
    assertEquals(150, TimerAccuracy.getWorstResolution());
    String result = TimerAccuracy.getResultAsString();
    assertTrue(result, result.contains("best timer resolution: 4"));
    assertTrue(result, result.contains("worst timer resolution: 150"));
  }

  @Test
  public void tickerCountsTicksAndTellsEveryListener() {
    Ticker ticker = new Ticker();
    CountingListener first = new CountingListener(false);
    CountingListener leaving = new CountingListener(true);
    CountingListener last = new CountingListener(false);
    ticker.addClockListener(first);
    ticker.addClockListener(leaving);
    ticker.addClockListener(last);

    ticker.reset(new ScriptedClock(1000));
    assertEquals(1000, ticker.getTickTime());
    assertEquals(1, first.mResets);
    assertEquals(1, leaving.mResets);
    assertEquals(1, last.mResets);

    // getDeltaT is the gap between the last two ticks, 1050 - 1030 = 20. The leaving listener
    // removes itself during the first tick, yet last still hears both ticks, so removal during a
    // tick skips no later listener.
    ticker.tick(1030);
    ticker.tick(1050);
    assertEquals(2, ticker.getTicks());
    assertEquals(1050, ticker.getTickTime());
    assertEquals(20f, ticker.getDeltaT(), 0f);
    assertEquals(2, first.mTicks);
    assertEquals(1, leaving.mTicks);
    assertEquals(2, last.mTicks);
  }

  @Test
  public void smoothedTickerAveragesTheLastFiveDeltas() {
    SmoothedTicker ticker = new SmoothedTicker(10);
    // reset reads the clock once for itself and once in Ticker.reset
    ticker.reset(new ScriptedClock(0, 0));
    ticker.tick(10);
    ticker.tick(20);
    ticker.tick(30);
    assertEquals(10f, ticker.getDeltaT(), 0.001f);
    ticker.tick(80);
    // The delta of 50, from 30 to 80, raises the smoothed value only to 18.32, far below 50.
    assertEquals(18.32f, ticker.getDeltaT(), 0.001f);
  }

  @Test
  public void tickingAnalysisPrintsEachDelta() {
    final Ticker ticker = new Ticker();
    ticker.addClockListener(new TickingAnalysis());
    ticker.reset(new ScriptedClock(0));
    String out = printed(new Runnable() {
      public void run() {
        ticker.tick(10);
        ticker.tick(25);
      }
    });
    assertEquals("10.0" + System.lineSeparator() + "15.0" + System.lineSeparator(), out);
  }

  /** Starts a thread on a clock that reads 100, 200, ... and waits for its first ticks. */
  private static TickingThread tickingOnCountingClock(Ticker ticker, final List<Long> tickTimes,
      long interval) throws InterruptedException {
    final CountDownLatch ticked = new CountDownLatch(3);
    ticker.addClockListener(new TickerListener() {
      public void tick(Ticker me) {
        tickTimes.add(me.getTickTime());
        ticked.countDown();
      }

      public void reset(Ticker me) {
        // not reset here
      }
    });
    TickingThread thread = new TickingThread(new Clock() {
      private long mTime = 0;

      public synchronized long getCurrentTime() {
        // Each read adds 100 before returning, so the readings are 100, 200, 300 and so on, and
        // they stay distinct however fast the thread reads.
        return mTime += 100;
      }

      public void adjust(long time) {
        // counts on
      }
    }, ticker, interval);
    thread.startTicking();
    assertTrue("no ticks", ticked.await(5, TimeUnit.SECONDS));
    return thread;
  }

  @Test(timeout = 10000)
  public void tickingThreadTicksFromItsClockUntilStopped() throws InterruptedException {
    // CopyOnWriteArrayList because the listener adds from the ticking thread while the test thread
    // reads.
    List<Long> tickTimes = new CopyOnWriteArrayList<Long>();
    TickingThread thread = tickingOnCountingClock(new Ticker(), tickTimes, 10);
    thread.stopTicking();
    int stoppedAt = tickTimes.size();
    for (int i = 0; i < stoppedAt; i++) {
      // The i-th tick time equals the i-th clock reading, so the thread reads the clock once per
      // tick and spends no read elsewhere.
      assertEquals(100L * (i + 1), (long) tickTimes.get(i));
    }
    Thread.sleep(100);
    assertEquals(stoppedAt, tickTimes.size());

    // the thread never ends, so even one built from a thread that is no daemon must not keep the
    // JVM alive
    final Thread[] built = new Thread[1];
    Thread builder = new Thread() {
      public void run() {
        built[0] = new TickingThread(new NanoTimeClock(), new Ticker(), 1000);
      }
    };
    // The builder is explicitly not a daemon, so the result cannot inherit its daemon flag from
    // its creator; TickingThread must set it itself.
    builder.setDaemon(false);
    builder.start();
    builder.join();
    assertTrue(built[0].isDaemon());
  }

  @Test(timeout = 10000)
  public void tickingThreadWithoutSleepStops() throws InterruptedException {
    // An interval of -1 makes the thread tick without sleeping; the test shows stopTicking still
    // returns within the timeout.
    TickingThread thread = tickingOnCountingClock(new Ticker(), new CopyOnWriteArrayList<Long>(),
        -1);
    thread.stopTicking();
    // let the idle thread sleep instead of spinning for the rest of the run
    thread.setInterval(1000);
  }

  @Test
  public void delayExpiresAtTickTimePlusDelay() {
    Ticker ticker = new Ticker();
    ticker.reset(new ScriptedClock(1000));
    Delay delay = new Delay(ticker, 250);
    assertTrue(new Delay(ticker, 0).isExpired());
    // Delay counts from the tick time when it was built, 1000, so it expires at 1000 + 250 = 1250:
    // at 1249 it has not yet expired, at 1250 it has.
    ticker.tick(1249);
    assertFalse(delay.isExpired());
    ticker.tick(1250);
    assertTrue(delay.isExpired());
    assertTrue(Delay.IMMEDIATE.isExpired());
  }
}
