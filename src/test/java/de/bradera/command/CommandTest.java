/*
 * Checks the three command combinators by feeding them scripted commands made by step, which log
 * every run into mRan, so each test can assert both the returned states and exactly which commands
 * ran, in which order. DelayedCommand is checked against a bare Ticker advanced by hand,
 * CommandSequence for how it advances, ends and restarts, and CommandTray for running every
 * command and dropping the ended ones.
 */
package de.bradera.command;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import de.bradera.time.Delay;
import de.bradera.time.Ticker;

/**
 * Tests of the command package: DelayedCommand, CommandSequence and CommandTray.
 */
public class CommandTest {
  private final List<String> mRan = new ArrayList<String>();

  /** A command that logs its name on each run and reports the states in turn, the last one on. */
  private Command step(final String name, final int... states) {
    return new Command() {
      private int mRuns = 0;

      public int execute() {
        mRan.add(name);
        // Clamping the index repeats the last state forever; for example, states SCHEDULED,
        // EXECUTING, FINISHED give FINISHED from the third run on.
        return states[Math.min(mRuns++, states.length - 1)];
      }
    };
  }

  @Test
  public void delayedCommandWaitsForItsDelay() {
    Ticker ticker = new Ticker();
    Command command = new DelayedCommand(new Delay(ticker, 100)) {
      protected int delayedExecute() {
        mRan.add("delayed");
        return Command.EXECUTING;
      }
    };
    assertEquals(Command.SCHEDULED, command.execute());
    ticker.tick(99);
    assertEquals(Command.SCHEDULED, command.execute());
    assertEquals(0, mRan.size());
    ticker.tick(100);
    assertEquals(Command.EXECUTING, command.execute());
    assertEquals(Arrays.asList("delayed"), mRan);
  }

  @Test
  public void sequenceRunsStepByStepUntilFinished() {
    CommandSequence sequence = new CommandSequence();
    sequence.add(step("a", Command.FINISHED));
    sequence.add(step("b", Command.SCHEDULED, Command.EXECUTING, Command.FINISHED));
    sequence.add(step("c", Command.FINISHED));
    sequence.reset();

    // One execute runs a, which finishes, and moves straight on to b in the same call, returning
    // b's first state, SCHEDULED.
    assertEquals(Command.SCHEDULED, sequence.execute());
    assertEquals(Command.EXECUTING, sequence.execute());
    assertEquals(Arrays.asList("a", "b", "b"), mRan);
    assertEquals(Command.FINISHED, sequence.execute());
    // A finished sequence returns FINISHED again without running any command until reset starts it
    // from a once more.
    assertEquals(Command.FINISHED, sequence.execute());
    assertEquals(Arrays.asList("a", "b", "b", "b", "c"), mRan);

    sequence.reset();
    assertEquals(Command.FINISHED, sequence.execute());
    assertEquals(Arrays.asList("a", "b", "b", "b", "c", "a", "b", "c"), mRan);
  }

  @Test
  public void sequenceStopsAtAFailedCommand() {
    CommandSequence sequence = new CommandSequence();
    sequence.add(step("a", Command.FINISHED));
    sequence.add(step("failing", Command.FAILED));
    sequence.add(step("c", Command.FINISHED));
    sequence.reset();

    assertEquals(Command.FAILED, sequence.execute());
    assertEquals(Command.FAILED, sequence.execute());
    assertEquals(Arrays.asList("a", "failing"), mRan);
  }

  @Test
  public void trayRunsEveryCommandAndDropsTheEndedOnes() {
    CommandTray tray = new CommandTray();
    tray.add(step("done", Command.FINISHED));
    tray.add(step("working", Command.EXECUTING, Command.FINISHED));
    tray.add(step("failing", Command.FAILED));

    assertEquals(Command.EXECUTING, tray.execute());
    assertEquals(3, mRan.size());
    // The second call runs only working, since done and failing were dropped after their first
    // run, and the now empty tray keeps answering FINISHED without running anything.
    assertEquals(Command.FINISHED, tray.execute());
    assertEquals(Command.FINISHED, tray.execute());
    assertEquals(4, mRan.size());
    assertEquals("working", mRan.get(3));
  }
}
