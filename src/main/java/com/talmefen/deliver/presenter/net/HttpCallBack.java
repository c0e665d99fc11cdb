/*
 * Main-thread hooks for HttpClient: dataBack runs only on success, and finishBack runs after every
 * request.
 */
package com.talmefen.deliver.presenter.net;

public interface HttpCallBack {
    void dataBack(Object data, int method);

    void finishBack();
}
