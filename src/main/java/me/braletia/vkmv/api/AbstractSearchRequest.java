/*
 * Builds search requests whose parameters take one of two shapes: plain keys ("q", "sort") when
 * usesApi() holds, or page-form keys ("al", "c[q]", "c[sort]") otherwise. It also keeps a second
 * parameter set that searches a fixed probe query. execute() runs the real search first. When the
 * current session is not valid and the result is empty, it swaps in the probe parameters to tell a
 * truly empty search from throttling, then reruns the real one.
 */
package me.braletia.vkmv.api;

import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.TooManyRequestsPerSecondException;
import me.braletia.vkmv.exception.UserAuthenticationRequired;
import me.braletia.vkmv.exception.VKAPIException;
import me.braletia.vkmv.exception.VkAccessException;
import me.braletia.vkmv.model.MediaList;

import org.json.JSONException;

public abstract class AbstractSearchRequest extends PagedRequest {
    /**
     * Probe parameters, swapped into params only for the length of one execute() call.
     */
    protected UrlParams altParams;

    public AbstractSearchRequest(String query, Byte sort, Long count, Long offset) {
        // A null count becomes 80 per page.
        super(count == null ? 80L : count, offset);
        altParams = new UrlParams();
        // A null or empty query is sent as "*", so a search is always issued with some query.
        if (query == null || query.equals("")) {
            query = "*";
        }
        if (usesApi()) {
            params.putStringValue("q", query);
            params.putValue("sort", sort);
            altParams.putStringValue("q", "armin");
        } else {
            params.putValue("al", 1);
            params.putStringValue("c[q]", query);
            params.putValue("c[sort]", sort);
            altParams.putValue("al", 1);
            altParams.putStringValue("c[q]", "armin");
        }
    }

    public void setSort(int sort) {
        if (usesApi()) params.putValue("sort", sort);
        else params.putValue("c[sort]", sort);
    }

    @Override
    public void execute() throws AuthenticationException, BadAccountException, CaptchaException, TooManyRequestsPerSecondException, UserAuthenticationRequired, VKAPIException, VkAccessException, JSONException {
        super.execute();
        // an empty result may mean throttling: probe with a query that always has results
        if (!AccountManager.currentSession().isValid() && ((MediaList) result).size() == 0) {
            UrlParams searchParams = params;
            params = altParams;
            super.execute();
            // The real query is restored before the check below, so params holds the search again
            // whether or not the exception is thrown.
            this.params = searchParams;
            // If the probe is also empty, requests are being refused, so this is reported as
            // throttling rather than as an empty search.
            if (((MediaList) result).size() == 0) {
                throw new TooManyRequestsPerSecondException();
            }
            // The probe found results, so the empty answer is retried with the real query; this
            // second result is kept even if it is empty.
            super.execute();
        }
    }
}
