/*
 * Stand-in for the TakePhoto library's TImage (not served by any registry): a picture file taken
 * or picked.
 */
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
