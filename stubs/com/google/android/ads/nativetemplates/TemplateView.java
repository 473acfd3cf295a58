// Stand-in for Google's native ad templates TemplateView (source-only, not on Maven): shows the blank
// native ad it is given as a plain box.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        setBackgroundColor(Color.LTGRAY);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
