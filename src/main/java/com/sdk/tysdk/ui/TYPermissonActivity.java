/*
 * Requests external storage permission and then closes itself. onCreate reads the "needRequest"
 * string list from the launching intent and finishes at once when it is missing or empty.
 * Otherwise it starts the request with code 456, and the result callback finishes the activity
 * whatever was granted.
 */
package com.sdk.tysdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.tysdk.utils.PermissionUtil;

import java.util.List;

public class TYPermissonActivity extends Activity {

    private List<String> needRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();//获得一个intent


        needRequest = intent.getStringArrayListExtra("needRequest");

        // Only emptiness is checked; the listed names are not passed to the request.
        if (needRequest == null || needRequest.size() <= 0) {
            noneRequest();
        } else {
            PermissionUtil.requestPermissions_EXTERNAL_STORAGE(this, 456);
        }



    }

    private void noneRequest() {
        finish();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
