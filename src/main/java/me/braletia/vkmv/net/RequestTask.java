/*
 * Links ApiRequest to BaseTask: doInBackground runs the blocking send, and onPostExecute hands its
 * Result to the listener, which is null when start() was used.
 */
package me.braletia.vkmv.net;

import me.braletia.vkmv.callback.Callback;
import me.braletia.vkmv.task.BaseTask;

class RequestTask extends BaseTask<Void, Result> {

        private final Callback listener;
        final ApiRequest request;

        RequestTask(ApiRequest request, Callback listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        protected Result doInBackground(Void... params) {
            return request.send();
        }

        @Override
        protected void onPostExecute(Result result) {
            if (null != listener) listener.onResult(result);
        }
    }
