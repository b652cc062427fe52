/*
 * Carries a blog id, author title and tag items for a query of related content; the tag list is
 * kept by reference, not copied, so later changes by the caller show through.
 */
package com.dalnetix.fit.Model.DataTransferObject.Trend.Request;

import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;

import java.util.List;

public class GetOtherContentListRequest {

    public final int id;
    public final String authorTitle;
    public final List<GetBlogListResponse.TagItem> tagItemList;

    public GetOtherContentListRequest(int id, String authorTitle, List<GetBlogListResponse.TagItem> tagItemList) {
        this.id = id;
        this.authorTitle = authorTitle;
        this.tagItemList = tagItemList;
    }
}
