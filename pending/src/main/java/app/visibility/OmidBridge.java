/*
 * Builds JavaScript calls to a page-side omidBridge object and runs them in a WebView. callBridge
 * turns a method name and its arguments into a guarded script. It evaluates the script on the
 * current thread, or posts it as a DeferredTask when called from a thread other than the view
 * handler's looper. evaluateScript does the evaluation itself.
 */
package app.visibility;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import tasks.DeferredTask;

public final class OmidBridge {
    public static final OmidBridge INSTANCE;

    static {
        INSTANCE = new OmidBridge();
    }

    public static void evaluateScript(WebView webView, String data) {
        // A null view, or a null or empty script, is ignored.
        if(webView != null && !TextUtils.isEmpty(data)) {
            try {
                webView.evaluateJavascript(data, null);
            }
            catch(IllegalStateException e) {
                // If evaluateJavascript throws IllegalStateException, the same script is run
                // through a javascript: URL instead.
                webView.loadUrl("javascript: " + data);
            }
        }
    }

    public final void callBridge(WebView webView, String scriptName, Object... scriptArgs) {
        if(webView != null) {
            StringBuilder builder = new StringBuilder(128);
            // The guard turns the call into a no-op on pages that never defined window.omidBridge.
            builder.append("if(window.omidBridge!==undefined){omidBridge.");
            builder.append(scriptName);
            builder.append("(");
            if(scriptArgs.length > 0) {
                // Arguments are joined with commas. Null becomes the literal null and non-strings
                // use their string form. Strings starting with "{" go in raw as object literals,
                // and other strings are wrapped in double quotes as they are. For example,
                // ("setState", "locked", 7) yields omidBridge.setState("locked",7).
                for(Object arg : scriptArgs) {
                    if(arg == null) {
                        builder.append("null");
                    }
                    else if(!(arg instanceof String)) {
                        builder.append(arg);
                    }
                    else {
                        String stringValue = arg.toString();
                        if(!stringValue.startsWith("{")) {
                            builder.append('"');
                            builder.append(stringValue);
                            builder.append('"');
                        }
                        else {
                            builder.append(stringValue);
                        }
                    }

                    builder.append(",");
                }

                // Drops the trailing comma; this is done only when arguments exist, since
                // otherwise it would remove the opening parenthesis.
                builder.setLength(builder.length() - 1);
            }

            builder.append(")}");
            final String script = builder.toString();
            Handler handler = webView.getHandler();
            // WebView calls run on the looper that owns the view's handler; a view with no handler
            // is evaluated right here on the calling thread.
            if(handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new DeferredTask(this, webView, script, 5));
                return;
            }

            OmidBridge.evaluateScript(webView, script);
        }
    }
}
