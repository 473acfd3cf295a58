package app.crop;

import android.net.Uri;

import app.ads.adapter.TaggedHolder;

/**
 * A finished crop: the CropFragment's save callback (holder, whose target is the fragment) and the
 * URI the cropped image was saved to. BackgroundTask kind 1 hands it to the editor.
 */
public final class CropRequest {
    public final TaggedHolder holder;
    public final Uri uri;

    public CropRequest(TaggedHolder holder, Uri uri) {
        this.holder = holder;
        this.uri = uri;
    }
}
