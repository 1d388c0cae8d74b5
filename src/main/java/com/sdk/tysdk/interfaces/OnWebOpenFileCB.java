package com.sdk.tysdk.interfaces;

import android.net.Uri;
import android.webkit.ValueCallback;

/** Hears a page's file-chooser request; one of the callbacks, by the WebView's age, answers. */
public interface OnWebOpenFileCB {
    /**
     * Each ValueCallback must get one answer, null when cancelled, or the chooser won't reopen.
     */
    void onOpen(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsg5Plus, int requestCode, String acceptType);
}
