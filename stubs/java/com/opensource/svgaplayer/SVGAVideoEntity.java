package com.opensource.svgaplayer;

import java.net.URL;

/**
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): the decoded animation.
 * Here it keeps the source address and the bytes fetched from it; the frame data is not decoded.
 */
public class SVGAVideoEntity {
    private final URL source;
    private final byte[] data;

    public SVGAVideoEntity(URL source, byte[] data) {
        this.source = source;
        this.data = data;
    }
}
