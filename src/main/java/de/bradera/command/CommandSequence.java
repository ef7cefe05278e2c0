package de.bradera.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes a sequence of commands step by step.
 * <p>
 * Currently must be filled before used for the first time.
 * 
 * 
 */
public class CommandSequence implements Command {
  private final List<Command> mSequence = new ArrayList<Command>();
  
  /**
   * An index of -1 with a null current command means nothing is running. The add method never
   * starts the sequence, so reset must be called after filling it.
   */
  private int mCurrentIdx = -1;

  private Command mCurrentCmd = null;

  private int mLastState = Command.SCHEDULED;

  /**
   * Reset and start from beginning.
   */
  public void reset() {
    // only possible when there are commands
    if (!mSequence.isEmpty()) {
      mCurrentIdx = 0;
      mCurrentCmd = mSequence.get(mCurrentIdx);
      mLastState = Command.SCHEDULED;
    }
  }

  /**
   * Add a command.
   * 
   * @param command
   */
  public final void add(Command command) {
    mSequence.add(command);
  }
  
  /**
   * Execute the command sequence once. Will execute all commands that were
   * waiting. Returns when there are no more commands to execute or when a wait
   * command was found.<br>
   * Will not execute further commands if a command failed!<br>
   * 
   * @see Command#execute()
   */
  public int execute() {
    // Keeps going while each command finishes in a single call, so several finished commands can
    // run in one execute. A FAILED or illegal state ends the loop.
    while (null != mCurrentCmd && (mLastState == Command.SCHEDULED || mLastState == Command.EXECUTING)) {
      mLastState = mCurrentCmd.execute();
      
      switch (mLastState) {
        case Command.SCHEDULED: // fall through
        case Command.EXECUTING:
          // don't treat the wait command
          return mLastState;
        case Command.FINISHED:
          nextCommand();
          break;
        case Command.FAILED:
          Log.logger.fine("Command failed to execute: " + mCurrentCmd);
          stop();
          break;
        default:
          Log.logger.warning("Command with illegal state: " + mCurrentCmd);
          stop();
          assert (false);
      }
    }

    return mLastState;
  }

  private final void stop() {
    mCurrentCmd = null;
  }

  private final void nextCommand() {
    // After the last command the index returns to -1 and FINISHED is reported on every later call
    // until reset.
    if (mCurrentIdx + 1 >= mSequence.size()) {
      mCurrentIdx = -1;
      mCurrentCmd = null;
      mLastState = FINISHED;
    } else {
      mCurrentIdx++;
      mCurrentCmd = mSequence.get(mCurrentIdx);
      mLastState = SCHEDULED;
    }
  }

}
