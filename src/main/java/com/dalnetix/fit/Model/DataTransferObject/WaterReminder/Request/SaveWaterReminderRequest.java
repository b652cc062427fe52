/*
 * Immutable request for saving reminder settings, with every field set once by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request;

public class SaveWaterReminderRequest {

    public final int id;
    /**
     * Boxed, like notificationIntervalHour, so it can be null, unlike the primitive id and flag.
     * With Gson's default settings, a null boxed field is left out of the JSON instead of being
     * written as 0.
     */
    public final Integer target;
    public final String wakeUpTime;
    public final String sleepingTime;
    public final Integer notificationIntervalHour;
    public final boolean isAllowNotification;

    public SaveWaterReminderRequest(int id, Integer target, String wakeUpTime, String sleepingTime, Integer notificationIntervalHour, boolean isAllowNotification) {
        this.id = id;
        this.target = target;
        this.wakeUpTime = wakeUpTime;
        this.sleepingTime = sleepingTime;
        this.notificationIntervalHour = notificationIntervalHour;
        this.isAllowNotification = isAllowNotification;
    }

}
