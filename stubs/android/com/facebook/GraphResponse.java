// Stand-in for the Facebook SDK 4.x's GraphResponse (a sign-in service, not rebuilt here): the
// answer to a GraphRequest, as a JSON object (null on an error) and as raw text.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject mJSONObject;
    private final String mRawResponse;

    GraphResponse(JSONObject jsonObject, String rawResponse) {
        mJSONObject = jsonObject;
        mRawResponse = rawResponse;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }

    public String getRawResponse() {
        return mRawResponse;
    }
}
