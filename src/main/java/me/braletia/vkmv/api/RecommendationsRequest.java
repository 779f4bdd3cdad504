/*
 * Fetches audio recommendations in pages of 80. It uses "audio.getRecommendations" in API mode, or
 * the "audio" endpoint with act "get_recommendations" otherwise; the no-argument form leaves the
 * offset unset.
 */
package me.braletia.vkmv.api;

public class RecommendationsRequest extends PagedRequest {

    public RecommendationsRequest(Long offset) {
        super(80L, offset);
        if (!usesApi()) {
            params.putStringValue("act", "get_recommendations");
            params.putValue("al", 1);
        }
    }

    public RecommendationsRequest() {
        this(null);
    }

    @Override
    String getMethodName() {
        return usesApi() ? "audio.getRecommendations" : "audio";
    }
}
