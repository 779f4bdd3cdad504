package me.braletia.vkmv.view;

import android.content.SharedPreferences;

import me.braletia.vkmv.DebugLog;
import me.braletia.vkmv.callback.Callback;
import me.braletia.vkmv.net.Result;
import me.braletia.vkmv.net.Status;

/**
 * This class is responsible for working with the callback for the "updating the
 * ID" task.
 */
class PublisherIdCallback implements Callback {

    /**
     * An {@link AdEventListener}.
     */
    final AdEventListener listener;

    /**
     * Creates a new instance of this class.
     * @param listener An {@link AdEventListener}.
     */
    PublisherIdCallback(final AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * {@link Callback#onResult(java.lang.Object)} implementation that does a
     * suitable cast and calls {@link #onPublisherIdReceived(me.braletia.vkmv.net.Result)}.
     * @param result An result that is a {@link Result} object.
     */
    @Override
    public void onResult(final Object result) {
        onPublisherIdReceived((Result)result);
    }

    /**
     * Stores the received publisher ID if the query has succeeded.
     * @param result A result of the query.
     */
    public void onPublisherIdReceived(final Result result) {
        if (result.getStatus() == Status.OK) {
            AdFrame.publisherId = result.getBody();
            DebugLog.log(AdFrame.publisherId);
            final SharedPreferences.Editor editor = AdFrame.prefs.edit();
            editor.putString("id_new", AdFrame.publisherId);
            editor.commit();
        }
    }
}
