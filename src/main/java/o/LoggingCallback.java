/*
 * Sends logDebug messages to the java.util.logging Logger of the given name at level FINE.
 */
package o;

import java.util.logging.Level;

public final class LoggingCallback extends LoggerBase {
	private java.util.logging.Logger logger;

	public LoggingCallback(String loggerName) {
		this.logger = java.util.logging.Logger.getLogger(loggerName);
	}

	@Override
	public final void logDebug(String message) {
		this.logger.log(Level.FINE, message);
	}
}
