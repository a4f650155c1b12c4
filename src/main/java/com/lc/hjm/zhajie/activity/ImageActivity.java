/*
 * Shows one image, taken from the imageUrl intent extra, full screen on a black background, and
 * closes when tapped.
 */
package com.lc.hjm.zhajie.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.hjm.zhajie.R;

/**
 * 全屏查看图片，点击关闭
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(0xFF000000);
        setContentView(imageView);
        // Glide shows the default image while loading. The image view is the whole content, so a
        // tap anywhere on the screen reaches the finish listener.
        Glide.with(this).load(getIntent().getStringExtra("imageUrl")).placeholder(R.drawable.default_img).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
