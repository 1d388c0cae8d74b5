/*
 * Shows web pages in a zoomable WebView with a centered animated GIF laid over it as a loading
 * indicator, and passes page titles and file-chooser requests on to listeners. The constructor
 * builds the overlay and hands it, with this view as the file-chooser callback, to a
 * ReWebChomeClient. That client calls back into the title and chooser methods, which forward to
 * whatever listeners are set at that moment.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.sdk.tysdk.interfaces.OnWebOpenFileCB;
import com.sdk.tysdk.ui.anim.GifView;
import com.sdk.tysdk.utils.DimensionUtil;
import com.sdk.tysdk.utils.Ry;
import com.sdk.tysdk.utils.web.ReWebChomeClient;

/**
 * 实用的带有进度条的WebView
 *
 */
public final class ProgressWebView extends WebView implements ReWebChomeClient.OpenFileChooserCallBack {

    /**
     * 从相册获取图片
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    /**
     * 从相机获取图片
     */
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 2;
    private Context context;
    private Activity activity;

    public void setContext(Activity activity) {
        this.activity = activity;
    }
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Converts 40 dp to pixels so the indicator keeps the same physical size on any screen
        // density; the value is used for both width and height.
        int pBarSize = DimensionUtil.dip2px(context,40);

        RelativeLayout progBarLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams relLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        progBarLayout.setLayoutParams(relLP);

        GifView progressGif = new GifView(context);
        progressGif.setMovieResource(Ry.raw.tysdkn_processbar);

        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(pBarSize, pBarSize);
        progressGif.setLayoutParams(rlParams);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        progBarLayout.addView(progressGif,rlParams);

        // Adds the full-size overlay as a child of the WebView itself; the same layout instance is
        // then passed to the chrome client.
        addView(progBarLayout);
        setWebChromeClient(new ReWebChomeClient(this, null, progBarLayout, new ReWebChomeClient.OnTitleGet() {
            @Override
            public void get(String title) {
                // The field is read when a title arrives, not at construction, so a listener set
                // later through setOnTitleGet still receives titles; with none set, titles are
                // dropped.
                if (mOnTitleGet != null)
                    mOnTitleGet.get(title);
            }
        }));
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    ReWebChomeClient.OnTitleGet mOnTitleGet;

    public void setOnTitleGet(ReWebChomeClient.OnTitleGet onTitleGet) {
        this.mOnTitleGet = onTitleGet;
    }

    public ValueCallback<Uri> mUploadMsg = null;
    public ValueCallback<Uri[]> mUploadMsg5Plus = null;
    public Intent mSourceIntent;
    OnWebOpenFileCB mOnWebOpenFileCB;

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        // Stores the single-Uri callback before forwarding, so the listener receives it together
        // with whichever array callback was stored last, plus a fixed 0 and the page's accept
        // type.
        mUploadMsg = uploadMsg;
        // With no listener set, the callback is only stored and nothing else happens.
        if(mOnWebOpenFileCB!=null)
            mOnWebOpenFileCB.onOpen(mUploadMsg,mUploadMsg5Plus,0,acceptType);
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback) {
        // Same pattern for the array-based callback; an empty accept type is passed because this
        // path receives none.
        mUploadMsg5Plus = filePathCallback;
        if(mOnWebOpenFileCB!=null)
            mOnWebOpenFileCB.onOpen(mUploadMsg,mUploadMsg5Plus,0,"");

    }

    /**
     * Must be set before the page asks for a file, or that request only gets stored.
     */
    public void setWebViewOpenFile(OnWebOpenFileCB onWebOpenFileCB) {
        this.mOnWebOpenFileCB = onWebOpenFileCB;
    }
}
