/*
 * Carries the paging index and video-only flag for a promo list query, stamped with the client's
 * current date-time.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Request;

import com.dalnetix.fit.Model.SessionManager;
import com.dalnetix.fit.Utility.DateHelper;

public class GetPromoListRequest {
    public final int indexParam;
    public final boolean onlyVideo;
    public final String clientDateTime;

    public GetPromoListRequest(int indexParam, boolean onlyVideo) {
        this.indexParam = indexParam;
        this.onlyVideo = onlyVideo;
        this.clientDateTime = DateHelper.getTodayAsJson2();
        // Writes the same session field as the blog list request, so whichever request is built
        // last sets it.
        SessionManager.getInstance().clientDateTime = this.clientDateTime;
    }
}
