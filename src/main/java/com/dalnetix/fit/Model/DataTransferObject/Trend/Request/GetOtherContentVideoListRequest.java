/*
 * Pairs a theme id with a blog id for a request listing other videos of that theme.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Request;

public class GetOtherContentVideoListRequest {
    public final int themeId;
    public final int blogId;

    public GetOtherContentVideoListRequest(int themeId, int blogId) {
        this.themeId = themeId;
        this.blogId = blogId;
    }
}
