package de.bradera.time;

import java.util.logging.Logger;

/**
 * Logger for de.bradera.time package.
 * <p>
 * Contains default logger.
 * 
 * 
 */
public class Log {
  /**
   * Default log for time package.
   */
  public final static Logger logger = Logger.getLogger(Log.class.getPackage().getName());
  
 
  /**
   * Never used.
   */
  private Log() {
    // hidden constructor
  }
}
