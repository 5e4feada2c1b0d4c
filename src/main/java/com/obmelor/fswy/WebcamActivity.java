package com.obmelor.fswy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the camera ("camera") or picks one from the gallery (any other type), saves
 * it as filepath/filename and tells Unity the saved path, or "" when nothing was saved.
 */
public class WebcamActivity extends Activity {

    // Reset by startWebcamService; a create while it is set (the activity made again) opens nothing.
    public static boolean isCreate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isCreate) {
            isCreate = true;
            Intent intent = "camera".equals(getIntent().getStringExtra("type"))
                    ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 1 is not checked in onActivityResult, so any result ends this activity.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        // A cancel, a missing result and a failed save all send the empty path, so Unity hears
        // back once per result.
        if (resultCode == RESULT_OK && data != null) {
            try {
                path = save(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnWebcamFinish", path);
        finish();
    }

    // The camera hands back a bitmap, the gallery a content URI; PNG for a .png name, else JPEG.
    private String save(Intent data) throws IOException {
        Bitmap bitmap = data.getData() != null
                ? BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))
                : (Bitmap) data.getExtras().get("data");
        // Both extras come from the intent that started this activity, not from the picker's
        // result.
        File file = new File(getIntent().getStringExtra("filepath"), getIntent().getStringExtra("filename"));
        // Missing folders are created first, and the stream overwrites any existing file of that
        // name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 affects only JPEG, because PNG is lossless and ignores the value.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
