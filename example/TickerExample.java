/*
 * Measures the resolution of both clock kinds, then has a TickingThread drive a SmoothedTicker
 * about every 10 units, with a listener that runs a CommandTray on each tick. The tray holds one
 * CommandSequence of three DelayedCommands. The ticker must be reset on the clock before the
 * Delays are built, because each Delay counts from the tick time current when it is constructed.
 * The main thread blocks on a latch that the listener releases once the tray reports FINISHED, and
 * then stops the thread.
 */
import java.util.concurrent.CountDownLatch;

import de.bradera.command.Command;
import de.bradera.command.CommandSequence;
import de.bradera.command.CommandTray;
import de.bradera.command.DelayedCommand;
import de.bradera.time.Clock;
import de.bradera.time.Delay;
import de.bradera.time.NanoTimeClock;
import de.bradera.time.SmoothedTicker;
import de.bradera.time.SystemClock;
import de.bradera.time.Ticker;
import de.bradera.time.TickerListener;
import de.bradera.time.TickingAnalysis;
import de.bradera.time.TickingThread;
import de.bradera.time.TimerAccuracy;

/**
 * The library's short example.
 * <p>
 * Measures both clocks, then lets a ticking thread drive a smoothed ticker whose listener runs a
 * tray holding a sequence of three delayed commands. Ends when the tray is finished.
 */
public class TickerExample {

  /**
   * Run the example.
   * 
   * @param args
   *          not used
   * @throws InterruptedException
   */
  public static void main(String[] args) throws InterruptedException {
    TimerAccuracy.measure(new NanoTimeClock(), 100);
    System.out.println("NanoTimeClock " + TimerAccuracy.getResultAsString());
    TimerAccuracy.measure(new SystemClock(), 100);
    System.out.println("SystemClock " + TimerAccuracy.getResultAsString());

    final Clock clock = new NanoTimeClock();
    final SmoothedTicker ticker = new SmoothedTicker(10);
    ticker.reset(clock);

    CommandSequence sequence = new CommandSequence();
    // All three Delays are built here, before any tick, so they expire about 50, 100 and 150 after
    // the reset rather than one after another; the sequence only keeps them in order.
    for (final long delay : new long[] { 50, 100, 150 }) {
      sequence.add(new DelayedCommand(new Delay(ticker, delay)) {
        protected int delayedExecute() {
          System.out.println("Command with delay " + delay + " ran at tick time "
              + ticker.getTickTime());
          return Command.FINISHED;
        }
      });
    }
    sequence.reset();
    final CommandTray tray = new CommandTray();
    tray.add(sequence);

    final CountDownLatch finished = new CountDownLatch(1);
    ticker.addClockListener(new TickingAnalysis());
    ticker.addClockListener(new TickerListener() {
      public void tick(Ticker me) {
        // An empty tray keeps returning FINISHED, so countDown may run on several ticks; calls
        // after the first do nothing.
        if (tray.execute() == Command.FINISHED) {
          finished.countDown();
        }
      }

      public void reset(Ticker me) {
        // nothing to reset
      }
    });

    TickingThread thread = new TickingThread(clock, ticker, 10);
    thread.startTicking();
    // stopTicking waits for the ticking thread, so it is called from here, not from a tick.
    finished.await();
    thread.stopTicking();
  }
}
