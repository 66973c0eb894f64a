package com.cynetia.current.glide;

import android.content.Context;

import com.bumptech.glide.load.a.c;
import com.bumptech.glide.load.b.d;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.b.m;

import java.io.InputStream;

import okhttp3.w;

/**
 * Loader that hands each model to a new OkHttpStreamFetcher. All fetchers share this loader's
 * client.
 */
public class OkHttpUrlLoader implements l<d, InputStream> {

    private final w client;

    public OkHttpUrlLoader(w client) {
        this.client = client;
    }

    @Override
    public c<InputStream> getResourceFetcher(d model, int width, int height) {
        return new OkHttpStreamFetcher(client, model);
    }

    public static class OkHttpUrlLoaderFactory implements m<d, InputStream> {
        /**
         * The field is volatile so that double-checked initialization publishes a fully built
         * client to other threads.
         */
        private static volatile w internalClient;
        private w client;

        // Lazily creates one shared client for all factories built without one
        private static w getInternalClient() {
            // The outer check skips the lock once the client exists. The inner check stops two
            // threads that both saw null from creating two clients.
            if (internalClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (internalClient == null) {
                        internalClient = new w();
                    }
                }
            }
            return internalClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getInternalClient());
        }

        public OkHttpUrlLoaderFactory(w client) {
            this.client = client;
        }

        @Override
        public l<d, InputStream> build(Context context, com.bumptech.glide.load.b.c factories) {
            // Every loader this factory builds shares the factory's client.
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
