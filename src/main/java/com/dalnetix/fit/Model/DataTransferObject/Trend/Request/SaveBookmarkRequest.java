/*
 * Asks to set or clear a bookmark on one blog entry, chosen by isSave.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Request;

public class SaveBookmarkRequest {
    public final int blogId;
    public final boolean isSave;

    public SaveBookmarkRequest(int blogId, boolean isSave){
        this.blogId = blogId;
        this.isSave = isSave;
    }
}
