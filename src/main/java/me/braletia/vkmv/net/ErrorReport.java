/*
 * Builds an error report that ApiRequest sends as a form POST to path "sign". The exception's full
 * stack trace and the optional text and html become params next to the version and package.
 */
package me.braletia.vkmv.net;

import java.io.PrintWriter;
import java.io.StringWriter;

import me.braletia.vkmv.exception.ReportAbleException;

public class ErrorReport extends ApiRequest {

    public ErrorReport(Exception exception, String text, String html) {
        // Null arguments are skipped, so the matching param is left out instead of sent empty.
        if (exception != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            params.putValue("exception", sw.toString());
        }
        if (text != null) params.putValue("text", text);
        if (html != null) params.putValue("html", html);
    }

    public ErrorReport(ReportAbleException e) {
        // Text and html are taken from the exception itself.
        this(e, e.getText(), e.getHtml());
    }

    public ErrorReport(Exception exception) {
        this(exception, null, null);
    }

    @Override
    protected String getPath() {
        return "sign";
    }
}
