/*
 * Stand-in for the TakePhoto library's TakePhoto (not served by any registry): asks the camera to
 * write a picture to a given file, or the gallery for one that is then copied to a file, and
 * reports the result to its TakePhotoActivity.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The TakePhoto library declares TakePhoto as an interface, implemented by TakePhotoImpl and
 * offering crop, compress and multiple-pick calls; this stub is a concrete class that only
 * TakePhotoActivity constructs, and it offers single capture and gallery picks only.
 */
public class TakePhoto {

    static final int CAPTURE = 1001;
    static final int GALLERY = 1002;
    private final TakePhotoActivity activity;
    private Uri outPutUri;

    TakePhoto(TakePhotoActivity activity) {
        this.activity = activity;
    }

    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), CAPTURE);
    }

    public void onPickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), GALLERY);
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            activity.takeCancel();
        } else if (requestCode == CAPTURE) {
            activity.takeSuccess(new TResult(new TImage(outPutUri.getPath())));
        } else if (data == null || data.getData() == null) {
            activity.takeFail(new TResult(null), "no picture picked");
        } else {
            File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException | RuntimeException e) {
                activity.takeFail(new TResult(null), e.getMessage());
                return;
            }
            activity.takeSuccess(new TResult(new TImage(file.getPath())));
        }
    }
}
