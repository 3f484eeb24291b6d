/*
 * Stand-in for the Twitter kit's tweet composer, which is not served: show() starts the share
 * intent itself, the image for the Twitter app when one is set, else a web tweet with the URL.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private Uri imageUri;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public void show() {
            Intent intent;
            if (imageUri != null) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setPackage("com.twitter.android");
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet")
                        .buildUpon().appendQueryParameter("url", url == null ? "" : url.toString()).build());
            }
            context.startActivity(intent);
        }
    }
}
