/*
 * Opens the system content picker for images from a Fragment with request code 188, so the result
 * comes back to that fragment's onActivityResult; getInstance builds a new wrapper on each call.
 */
package com.talmefen.deliver.mode.utils;

import android.app.Fragment;
import android.content.Intent;

public class PictureSelectorUtil {
    private final Fragment fragment;

    private PictureSelectorUtil(Fragment fragment) { this.fragment = fragment; }

    public static PictureSelectorUtil getInstance(Fragment fragment) { return new PictureSelectorUtil(fragment); }

    // One picture; the platform has no cropper.
    public void openGallery(int maxCount, boolean enableCrop) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 188);
    }
}
