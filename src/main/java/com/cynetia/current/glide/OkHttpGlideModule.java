/*
 * Glide calls applyOptions and then registerComponents while it is being set up. Only the second
 * does work here: it builds an OkHttpClient and an SSL context, then registers the URL loader
 * factory.
 */
package com.cynetia.current.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

/**
 * Registers OkHttpUrlLoaderFactory with Glide's registry so that models of type GlideUrl are fetched as
 * InputStreams through OkHttp.
 */
public class OkHttpGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        OkHttpClient client = new OkHttpClient();

        SSLContext sslContext=null;
        try {
            // If the "SSL" protocol is unavailable or init fails, the exception is printed and
            // sslContext keeps whatever value it had, null when getInstance failed; registration
            // below still runs.
            sslContext = SSLContext.getInstance("SSL");
            // null key and trust managers select the platform defaults
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        client.sslSocketFactory();
        client.hostnameVerifier();

        // The no-argument factory takes its client from OkHttpUrlLoaderFactory's shared static
        // instance.
        registry.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}
