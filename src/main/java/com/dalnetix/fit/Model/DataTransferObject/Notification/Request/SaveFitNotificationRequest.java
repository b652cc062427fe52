/*
 * Immutable request bundling a list of notification ids with read and deleted flags; the list
 * reference is stored as given, not copied.
 */
package com.dalnetix.fit.Model.DataTransferObject.Notification.Request;

import java.util.List;

public class SaveFitNotificationRequest {
    public final List<Integer> idList;
    public final boolean isRead;
    public final boolean isDeleted;

    public SaveFitNotificationRequest(List<Integer> idList, boolean isRead, boolean isDeleted) {
        this.idList = idList;
        this.isRead = isRead;
        this.isDeleted = isDeleted;
    }
}
