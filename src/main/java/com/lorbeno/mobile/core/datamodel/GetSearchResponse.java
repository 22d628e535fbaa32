/*
 * Response wrapping one SearchResults object beside the base error fields; it is null unless
 * filled.
 */
package com.lorbeno.mobile.core.datamodel;

public class GetSearchResponse extends BaseResponse {
    private SearchResults search_results;

    public GetSearchResponse() {
        super();
    }

    public SearchResults getSearchResults() {
        return search_results;
    }
}
