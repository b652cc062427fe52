/*
 * Carries the paging index, video-only flag and tag codes for a blog list query, stamped at
 * construction with the client's current date-time.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Request;

import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.DateHelper;

import java.util.List;

public class GetBlogListRequest {
    public final int indexParam;
    public final boolean onlyVideo;
    public final List<String> blogTagCodeList;
    public final String clientDateTime;

    public GetBlogListRequest(int indexParam, boolean onlyVideo, List<String> blogTagCodeList) {
        this.indexParam = indexParam;
        this.onlyVideo = onlyVideo;
        this.blogTagCodeList = blogTagCodeList;
        this.clientDateTime = DateHelper.getTodayAsJson2();
        // Also stored on the shared session, overwriting any stamp a previous blog or promo
        // request left there.
        SessionManager.getInstance().clientDateTime = this.clientDateTime;
    }
}
