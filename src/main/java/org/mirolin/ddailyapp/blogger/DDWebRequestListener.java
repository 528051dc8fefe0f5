package org.mirolin.ddailyapp.blogger;

/**
 * Told on the main thread how a DDWebRequest ended.
 */
public interface DDWebRequestListener {
    /**
     * On success, read postResult and nextPage from the request.
     */
    void requestComplete(DDWebRequest request);
    void requestFailed(DDWebRequest request, String error);
}
