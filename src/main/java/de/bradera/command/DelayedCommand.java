package de.bradera.command;

import de.bradera.time.Delay;

/**
 * Abstract Command that implements a delay period. Just overwrite
 * {@link #delayedExecute()} to implement the commands work.
 * 
 * 
 */
public abstract class DelayedCommand implements Command {
  private final Delay mDelay;

  /**
   * Constructor: Define the delay.
   * 
   * @param delay
   */
  public DelayedCommand(Delay delay) {
    mDelay = delay;
  }

  /**
   * @see de.bradera.command.Command#execute()
   */
  public final int execute() {
    // Until the delay expires the command reports SCHEDULED, which sequences and trays treat as
    // still waiting. The delay is checked again on every execute call.
    return getDelay().isExpired() ? delayedExecute() : Command.SCHEDULED;
  }
  
  /**
   * Execute is called when delay expired.
   * 
   * @see de.bradera.command.Command#execute()
   */
  protected abstract int delayedExecute();

  /**
   * Get the {@link Delay}.
   */
  public final Delay getDelay() {
    return mDelay;
  }
}
