package vn.com.mimenix.reader.utils;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * Defines the logger interface. It has to be initialized with a custom logger
 * to use.
 * 
 */
@ObjectiveCName("ReaderLogger")
public class ReaderLogger {

    /**
     * The custom logger interface developers will implement and initialize on
     * {@link ReaderLogger#initLogger(Logger)}.
     * 
     */
    public interface Logger {

        /**
         * Each level has a two-argument and a three-argument form. The static methods below
         * forward to the matching overload unchanged.
         */
        void verbose(String tag, String message);

        void verbose(String tag, String message, Throwable throwable);

        void debug(String tag, String message);

        void debug(String tag, String message, Throwable throwable);

        void info(String tag, String message);

        void info(String tag, String message, Throwable throwable);
    }

    /**
     * This is null until initLogger runs. Every logging method dereferences it, so any log call
     * made earlier throws NullPointerException.
     */
    private static Logger loggerInstance;

    /**
     * This class has only static members and cannot be instantiated.
     */
    private ReaderLogger() {
    }

    /**
     * Called only once to initialize the custom logger implementation.
     * 
     * @param newLoggerInstance
     *            The logger instance.
     */
    @ObjectiveCName("initLogger:")
    public static void initLogger(Logger newLoggerInstance) {
        // A later call replaces the current logger for all callers. Passing null makes every
        // following log call throw NullPointerException.
        loggerInstance = newLoggerInstance;
    }

    /**
     * Sends a verbose log message.
     * 
     * @param tag
     *            String identifying the log message.
     * @param message
     *            The message you would like logged.
     */
    @ObjectiveCName("verboseWithTag:message:")
    public static void verbose(String tag, String message) {
        // Tag and message are passed on without checks, so null handling is up to the installed
        // logger.
        loggerInstance.verbose(tag, message);
    }

    /**
     * Sends a verbose log message and logs the exception.
     * 
     * @param tag
     *            String identifying the log message.
     * @param message
     *            The message you would like logged.
     * @param throwable
     *            An exception to log
     */
    @ObjectiveCName("verboseWithTag:message:throwable:")
    public static void verbose(String tag, String message, Throwable throwable) {
        loggerInstance.verbose(tag, message, throwable);
    }

    /**
     * Sends a debug log message.
     * 
     * @param tag
     *            String identifying the log message.
     * @param message
     *            The message you would like logged.
     */
    @ObjectiveCName("debugWithTag:message:")
    public static void debug(String tag, String message) {
        loggerInstance.debug(tag, message);
    }

    /**
     * Sends a debug log message and logs the exception.
     * 
     * @param tag
     *            String identifying the log message.
     * @param message
     *            The message you would like logged.
     * @param throwable
     *            An exception to log
     */
    @ObjectiveCName("debugWithTag:message:throwable:")
    public static void debug(String tag, String message, Throwable throwable) {
        loggerInstance.debug(tag, message, throwable);
    }

    /**
     * Sends an info log message.
     * 
     * @param tag
     *            String identifying the log message.
     * @param message
     *            The message you would like logged.
     */
    @ObjectiveCName("infoWithTag:message:")
    public static void info(String tag, String message) {
        loggerInstance.info(tag, message);
    }

    /**
     * Sends an info log message and logs the exception.
     * 
     * @param tag
     *            String identifying the log message.
     * @param message
     *            The message you would like logged.
     * @param throwable
     *            An exception to log
     */
    @ObjectiveCName("infoWithTag:message:throwable:")
    public static void info(String tag, String message, Throwable throwable) {
        loggerInstance.info(tag, message, throwable);
    }
}
