/*
 * Immutable request for saving one water-intake entry: a record id, its date string, an integer
 * amount and a boolean flag, all fixed by the constructor and readable through public final
 * fields.
 */
package com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request;

public class SaveWaterReminderDetailRequest {

    public final int id;
    public final String detailDate;
    public final int drinkingWater;
    public final boolean isNewWaterReminderAmount;

    public SaveWaterReminderDetailRequest(int id, String detailDate, int drinkingWater, boolean isNewWaterReminderAmount) {
        this.id = id;
        this.detailDate = detailDate;
        this.drinkingWater = drinkingWater;
        this.isNewWaterReminderAmount = isNewWaterReminderAmount;
    }

}
