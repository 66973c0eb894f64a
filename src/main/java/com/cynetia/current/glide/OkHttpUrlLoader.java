/*
 * Lets Glide load GlideUrl models through OkHttp. The factory holds one client, and each build
 * call returns a loader sharing that client. Each getResourceFetcher call on the loader returns a
 * fresh OkHttpStreamFetcher for one request. Factories made without a client share one lazily
 * created static client.
 */
package com.cynetia.current.glide;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // width and height are ignored; a new fetcher is needed per call because each one keeps
        // the stream of its own load.
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Declared volatile so a thread that skips the lock still sees a fully built client.
         */
        private static volatile OkHttpClient internalClient;
        private OkHttpClient client;

        // Lazily creates one shared client for all factories built without one
        private static OkHttpClient getInternalClient() {
            if (internalClient == null) {
                // Checked again under the lock, so two threads that both pass the first check
                // create only one client.
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getInternalClient());
        }

        public OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
