/*
 * Adds CSS to the page shown in a WebView, taking it from an asset file or a string. The CSS is
 * Base64-encoded and inserted through a script that decodes it with atob and appends a style
 * element to the first head element, so the page must already have a head.
 */
package com.bralara.neocal.prefs;

import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;

import com.bralara.neocal.NeoCalApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class WebStyleInjector {

    static void injectCss(WebView webView, String assetFileName) {
        byte[] cssBytes = loadAssetBytes(assetFileName);
        if (cssBytes != null) {
            // NO_WRAP keeps the output on one line, so it fits inside the single-quoted JavaScript
            // string.
            injectBase64Css(webView, Base64.encodeToString(cssBytes, Base64.NO_WRAP));
        }
    }

    /**
     * Reads the whole asset in 4096-byte chunks. Any IOException returns null, which makes
     * injectCss do nothing.
     */
    private static byte[] loadAssetBytes(String fileName) {
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             InputStream assetStream = NeoCalApp.getAppContext().getAssets().open(fileName)) {
            byte[] assetBuffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = assetStream.read(assetBuffer)) != -1) {
                outputStream.write(assetBuffer, 0, bytesRead);
            }

            return outputStream.toByteArray();
        } catch (IOException exception) {
            return null;
        }
    }

    /**
     * Encodes the string's bytes in the default charset before injecting them.
     */
    static void injectTextCss(WebView webView, String cssText) {
        injectBase64Css(webView, Base64.encodeToString(cssText.getBytes(), Base64.NO_WRAP));
    }

    private static void injectBase64Css(WebView webView, String base64CssString) {
        // Base64 keeps quotes and line breaks in the CSS from ending the JavaScript string
        // literal.
        String script = "var parent = document.getElementsByTagName('head').item(0);"
                + "var style = document.createElement('style');"
                + "style.type = 'text/css';"
                + "style.innerHTML = window.atob('" + base64CssString + "');"
                + "parent.appendChild(style);";

        // evaluateJavascript is used from KitKat onward. Older versions run the same script
        // through a javascript: URL wrapped in a function.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:(function() {" + script + "})()");
        }
    }
}
