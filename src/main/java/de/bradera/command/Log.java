package de.bradera.command;

import java.util.logging.Logger;

/**
 * Shared logger for de.bradera.command package.
 * <p>
 * Contains default logger.
 * 
 * 
 */
public class Log {
  /** Default log for Command package. */
  public final static Logger logger = Logger.getLogger(Log.class.getPackage().getName());
  
 
  /**
   * Never used.
   */
  private Log() {
    // hidden constructor
  }
}
