/*
 * Logs in to vk.com by scraping the login form from the front page and submitting an account's
 * email and password to it. In API mode it then runs the OAuth token flow and saves the access
 * token to the shared search options. run() records whether the caller is LoginActivity before the
 * base class runs the task. execute() picks an account once and drives the helper through its
 * fetches and checks in a fixed order, while getUrl() builds the login submission from the parsed
 * form.
 */
package me.braletia.vkmv.api;

import android.app.Activity;
import android.net.Uri;

import java.net.URI;

import me.braletia.vkmv.PrefsUtil;
import me.braletia.vkmv.activity.LoginActivity;
import me.braletia.vkmv.api.auth.AccountPool;
import me.braletia.vkmv.api.auth.AppCredentials;
import me.braletia.vkmv.auth.session.AccountManager;
import me.braletia.vkmv.callback.AsyncCallback;
import me.braletia.vkmv.exception.AuthenticationException;
import me.braletia.vkmv.exception.BadAccountException;
import me.braletia.vkmv.exception.CaptchaException;
import me.braletia.vkmv.exception.NoAppAccountsException;
import me.braletia.vkmv.exception.VkAccessException;
import me.braletia.vkmv.model.Request;

public class VkLoginTask extends BaseRequest {
    private boolean fromLoginActivity;
    /**
     * Set by execute() from the front page; getUrl() reads it, so it must be set before the login
     * URL is built.
     */
    private Request authPage;
    /**
     * Chosen once per task, so repeated calls to execute() keep the same account and do not clear
     * cookies again.
     */
    private AppCredentials appCredentials;

    @Override
    public void run(Activity activity, AsyncCallback asyncCallback) {
        fromLoginActivity = activity instanceof LoginActivity;
        super.run(activity, asyncCallback);
    }

    @Override
    public void execute() throws AuthenticationException, BadAccountException, CaptchaException, NoAppAccountsException, VkAccessException {
        if (appCredentials == null) {
            appCredentials = AccountPool.pickAccount();
            // A newly picked account starts without cookies left from an earlier login.
            PageLoader.clearCookies();
        }
        String response = helper.fetch("http://vk.com/");
        helper.checkVkAccess();
        authPage = Parser.parseForm(response);
        // A null form means the front page had no parsable login form, so the page is reported as
        // an access failure.
        if (authPage == null) {
            throw new VkAccessException(response);
        }
        // only send credentials to a secure vk.com login form
        Uri uri = Uri.parse(authPage.getName());
        String host = uri.getHost();
        if (uri.isRelative() || !uri.getScheme().equals("https") || host == null
                || !(host.equals("vk.com") || host.endsWith(".vk.com"))) {
            throw new VkAccessException(response);
        }
        helper.fetch(resolveUrl());
        helper.checkCaptcha();
        helper.checkSecurityCheck();
        helper.checkAuthentication();
        helper.fetch("http://vk.com/apps");
        helper.load();
        // Page mode ends after the login and the visit to /apps; only API mode asks for a token.
        if (usesApi()) {
            UrlParams params = new UrlParams();
            params.putValue("client_id", appCredentials.getAppId());
            params.putStringValue("scope", "audio,video,offline,friends,groups");
            params.putStringValue("redirect_uri", "https://oauth.vk.com/blank.html");
            params.putStringValue("display", "wap");
            params.putStringValue("response_type", "token");
            String url = "https://oauth.vk.com/authorize?" + params;
            response = helper.fetch(url);
            URI redirectUri = URI.create(helper.getCurrentUrl());
            // If no access_token appears in the redirect fragment, the returned page is parsed as
            // a form. Its action is fetched once, and the resulting URL is read again.
            if ((redirectUri.getFragment() == null) || !(redirectUri.getFragment().contains("access_token"))) {
                Request request = Parser.parseForm(response);
                if (request == null) {
                    throw new BadAccountException(response, AccountManager.currentSession().getAccount());
                }
                helper.fetch(request.getName());
                redirectUri = URI.create(helper.getCurrentUrl());
            }
            // The fragment holds key=value pairs like a query string, so it is parsed as one; for
            // example, "access_token=abc&expires_in=0" gives "abc".
            Uri fragment = new Uri.Builder().encodedQuery(redirectUri.getFragment()).build();
            String accessToken = fragment.getQueryParameter("access_token");
            if (accessToken == null) {
                throw new BadAccountException(response, AccountManager.currentSession().getAccount());
            }
            searchOptionsEditor.putString("access_token", accessToken);
            PrefsUtil.save(searchOptionsEditor);
        }
    }

    public boolean isFromLoginActivity() {
        return fromLoginActivity;
    }

    @Override
    String getUrl() {
        // The login form values are encoded in cp1251.
        UrlParams params = new UrlParams("cp1251");
        params.putAll(authPage.getParams());
        params.putValue("email", appCredentials.getAccount().getEmail());
        params.putValue("pass", appCredentials.getAccount().getPassword());
        // Joined with "&", which relies on the form action already carrying a query string. The
        // parsed form fields come first, then email and pass.
        return authPage.getName() + "&" + params;
    }
}
