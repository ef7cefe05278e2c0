package de.bradera.command;

/**
 * The classic Command patterns interface.
 * 
 * 
 */
public interface Command {
  /** Command was just added and not executed yet. */
  public final static int SCHEDULED = 0;
  
  /** Command was finished successfully. */
  public final static int FINISHED = 1;
  
  /** Commands work is in progress. */
  public final static int EXECUTING = 2;

  /** Command failed to do its job. */
  public final static int FAILED = 3;
  
  /**
   * Execute the Command once.
   * 
   * @return the state of the command.
   */
  public int execute();
}
