package com.cynetia.current.glide;

import android.content.Context;

import com.bumptech.glide.l;
import com.bumptech.glide.load.b.d;
import com.bumptech.glide.m;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import okhttp3.w;

/**
 * Registers OkHttpUrlLoaderFactory with Glide's registry so that models of type d are fetched as
 * InputStreams through OkHttp.
 */
public class OkHttpGlideModule implements com.bumptech.glide.d.a_2 {
    @Override
    public void applyOptions(Context context, m builder) {
    }

    @Override
    public void registerComponents(Context context, l registry) {
        w client = new w();

        SSLContext sslContext=null;
        // If the SSL context cannot be set up, only a stack trace is printed; the loader
        // registration below still runs.
        try {
            sslContext = SSLContext.getInstance("SSL");
            // null key and trust managers select the platform defaults
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        client.k();
        client.l();

        registry.a(d.class, InputStream.class, new OkHttpUrlLoader.OkHttpUrlLoaderFactory());
    }
}
