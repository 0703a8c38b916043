package vn.com.mimenix.projectbase.network;

/**
 * Result codes carried in the "code" field of an answer.
 */
public class ErrorCode {
    public static final int SUCCESS = 0;
}
