/*
 * A WebChromeClient that keeps a loading view, and an optional progress bar, visible until
 * progress reaches 100. It forwards page titles to OnTitleGet and passes both file-chooser entry
 * points to OpenFileChooserCallBack. The owner supplies every listener at construction. Only
 * progressBar is checked for null, so the other three must be non-null.
 */
package com.sdk.tysdk.utils.web;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the loading view while a page loads, passes on its title and its file-chooser requests.
 */
public class ReWebChomeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    public interface OnTitleGet {
        void get(String title);
    }

    private final OpenFileChooserCallBack mOpenFileChooserCallBack;
    private final ProgressBar mProgressBar;
    private final View mLoadingView;
    private final OnTitleGet mOnTitleGet;

    /** progressBar may be null. */
    public ReWebChomeClient(OpenFileChooserCallBack openFileChooserCallBack, ProgressBar progressBar,
                            View loadingView, OnTitleGet onTitleGet) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
        mProgressBar = progressBar;
        mLoadingView = loadingView;
        mOnTitleGet = onTitleGet;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 100 shows the views and 100 hides them, so 40 gives VISIBLE and 100 gives GONE.
        int visibility = newProgress < 100 ? View.VISIBLE : View.GONE;
        mLoadingView.setVisibility(visibility);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            mProgressBar.setVisibility(visibility);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mOnTitleGet.get(title);
        super.onReceivedTitle(view, title);
    }

    /** The file chooser of WebViews before Android 5, called by name. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, acceptType);
    }

    /**
     * Returning true claims the request, so whoever receives filePathCallback must call
     * onReceiveValue on it, with null to cancel.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        return true;
    }
}
