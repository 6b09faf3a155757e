/*
 * Opens the URL from the launching intent's "URL" extra in a JavaScript-enabled WebView that keeps
 * followed links inside itself. The back key steps back through the page history and, once none is
 * left, asks in a dialog whether to leave; when the activity ends the cache is cleared and the
 * view destroyed.
 */
package com.zalverex.tm.cpe.rpcmethod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalverex.tm.cpe.R;

public class WebViewActivity extends Activity {

    private WebView webView;
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    public WebViewActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_load);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps clicked links in this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String acsDiagnosticUrl = getIntent().getStringExtra("URL");
        if (!acsDiagnosticUrl.startsWith("http://") && !acsDiagnosticUrl.startsWith("https://")) {
            acsDiagnosticUrl = "http://" + acsDiagnosticUrl;
        }
        webView.loadUrl(acsDiagnosticUrl);
        webView.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; clearCache(true) also deletes cached files on disk before
        // the view is destroyed.
        webView.clearCache(true);
        webView.destroy();
    }

    // 返回键：能后退时在webview中后退，否则询问是否退出
    @Override
    public boolean onKeyDown(int key_code, KeyEvent keyevent) {
        if ((key_code == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else if (key_code == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(key_code, keyevent);
    }

    /**
     * 添加一个Alert提示框，使用户可以选在是否需要退出浏览器
     */

    public void showExitDialog() {
        // Yes finishes the activity; No has an empty listener, so the dialog just closes and
        // browsing goes on.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出");
        builder.setMessage("是否退出浏览器?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                WebViewActivity.this.finish();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

}
