/*
 * Contract for sections that can reload their results with a given sort value.
 */
package me.braletia.vkmv.sections;

import android.app.Activity;

import me.braletia.vkmv.callback.AsyncCallback;

public interface Loader {
    public void loadInto(Activity context, AsyncCallback cb, int sort);
}
