/*
 * Builds a full-screen Dialog with no title whose only view is the wellcome drawable, stretched to
 * fill the screen regardless of its aspect ratio; nothing shows until show() is called.
 */
package com.obmelor.fswy.input;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.obmelor.fswy.R;

// The welcome picture over the whole screen, without a title.
public class WellcomeDialog extends Dialog {

    public WellcomeDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(R.drawable.wellcome);
        setContentView(image);
    }
}
