package quarofen.com.br.quarofen.service;

import android.os.AsyncTask;

/**
 * The status request's task: doInBackground returns the body, "logout" for HTTP 401/403, or null
 * when the request failed. onPostExecute hands each to the callback method its callers expect.
 */
public abstract class StatusAsyncTask extends AsyncTask<Void, Void, String> {

    private final StatusService.StatusCallback callback;

    public StatusAsyncTask(StatusService.StatusCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            // Callers treat onPreExecute as their connection-failure path.
            callback.onPreExecute();
        } else if (result.equals("logout")) {
            callback.onError(result);
        } else {
            callback.onSuccess(result);
        }
    }
}
