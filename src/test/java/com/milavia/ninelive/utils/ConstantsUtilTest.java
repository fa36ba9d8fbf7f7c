package com.milavia.ninelive.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/** The API hosts follow the system property api.host, read once when ConstantsUtil is loaded. */
public class ConstantsUtilTest {

    @Test
    public void apiHostsTakeTheApiHostProperty() throws Exception {
        String before = System.getProperty("api.host");
        System.setProperty("api.host", "http://127.0.0.1:4567");
        try {
            Class<?> loaded = freshLoader().loadClass(ConstantsUtil.class.getName());
            assertEquals("http://127.0.0.1:4567", loaded.getField("apiHostPrimary").get(null));
            assertEquals("http://127.0.0.1:4567", loaded.getField("apiHostSecondary").get(null));
        } finally {
            if (before == null) {
                System.clearProperty("api.host");
            } else {
                System.setProperty("api.host", before);
            }
        }
    }

    /** A loader of its own, so ConstantsUtil's static initialiser runs again under the property set here. */
    private static ClassLoader freshLoader() throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        return new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
    }
}
