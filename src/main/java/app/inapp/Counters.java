/*
 * Holds two static int counters shared by the whole process, both starting at zero.
 */
package app.inapp;

public class Counters {

    public static int activityCount = 0;
    public static int retryCount = 0;
}
