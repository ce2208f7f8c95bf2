// Stand-in for the offers SDK's web screen (an ad service): a WebView that loads the page given as
// the starting intent's data and hands each link to shouldOverrideUrlLoading.
package offers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OffersWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return OffersWebActivity.this.shouldOverrideUrlLoading(view, url);
            }
        });
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }

    /** False lets the WebView load the link itself. */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
