package com.prilazo.alto.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the WebView's part in reading a file chooser's result: the picked file's URI. */
@Implements(WebChromeClient.FileChooserParams.class)
public class PickedFileShadow {
    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[] {data.getData()} : null;
    }
}
