/*
 * Fills a dialog with the bitmap it was given and dismisses the dialog when the image is tapped.
 */
package com.ralrotia.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows the game's screenshot; a tap closes it.
 */
public class ShowScreenshotDialog extends Dialog {
    private Bitmap mBitmap;

    public ShowScreenshotDialog(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so it comes first in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(mBitmap);
        // Lets the view resize its bounds to keep the bitmap's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
    }
}
