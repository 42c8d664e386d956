/*
 * A single static logging facade. Every method of Logger is static and only forwards the tag and
 * message to DebugLog at a fixed level, so calls made through Companion, logger or INSTANCE are
 * the same static calls.
 */
package app.core.log;

import com.torvovia.general_portals.utils.log.DebugLog;

/**
 * The app's one logger: every AppLog and Logger that the screens import is this class, and it
 * hands each line on to DebugLog.
 */
public class AppLog {

    /** The instance form of Logger that some screens call. */
    public static final Logger Companion = new Logger();
    /**
     * The same object as Companion; both names give one Logger.
     */
    public static final Logger logger = Companion;

    public static class Logger {

        /** The instance form that OtherLearningFragment calls. */
        public static final Logger INSTANCE = new Logger();

        /**
         * log, logDebug, debug and d all reach DebugLog.debug, while info, logInfo and i reach
         * DebugLog.info.
         */
        public static void log(String tag, String message) {
            DebugLog.debug(tag, message);
        }

        public static void logDebug(String tag, String message) {
            DebugLog.debug(tag, message);
        }

        public static void logInfo(String tag, String message) {
            DebugLog.info(tag, message);
        }

        public static void debug(String tag, String message) {
            DebugLog.debug(tag, message);
        }

        public static void d(String tag, String message) {
            DebugLog.debug(tag, message);
        }

        public static void info(String tag, String message) {
            DebugLog.info(tag, message);
        }

        public static void i(String tag, String message) {
            DebugLog.info(tag, message);
        }

        public static void verbose(String tag, String message) {
            DebugLog.verbose(tag, message);
        }

        /**
         * w writes at DebugLog's error level, like error; no method here writes at a warning
         * level.
         */
        public static void w(String tag, String message) {
            DebugLog.error(tag, message);
        }

        public static void error(String tag, String message) {
            DebugLog.error(tag, message);
        }
    }
}
