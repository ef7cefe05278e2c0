package de.bradera.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes the commands in round robin.
 * <p>
 * Holds a number of commands and executes them one after the other. Will return
 * when all are finished
 * 
 * 
 */
public class CommandTray implements Command {
  private final List<Command> mCommands = new ArrayList<Command>();

  /**
   * Add a command.
   * 
   * @param command
   */
  public final synchronized void add(Command command) {
    mCommands.add(command);
  }
  
  /**
   * Will execute all commands.
   * 
   * @see Command#execute()
   */
  public synchronized int execute() {
    // use reverse loop, so commands can be removed while iterating
    for (int i = mCommands.size() - 1; i >= 0; i--) {
      Command cmd = mCommands.get(i);
      
      switch (cmd.execute()) {
        case Command.SCHEDULED:
        case Command.EXECUTING:
          // these commands should return immediately
          // don't do anything
          break;
        case Command.FINISHED:
          // Removing at index i only shifts entries already visited, so the reverse loop still
          // reaches every remaining command.
          mCommands.remove(i);
          break;
        case Command.FAILED:
          Log.logger.fine("Command failed to execute: " + cmd);
          mCommands.remove(i);  
          break;
        default:
          Log.logger.warning("Command with illegal state: " + cmd);
          assert (false);
      }
    }
    // An empty tray reports FINISHED at once. Otherwise it reports EXECUTING while any command is
    // still kept.
    return mCommands.size() == 0 ? Command.FINISHED : Command.EXECUTING;
  }
}
