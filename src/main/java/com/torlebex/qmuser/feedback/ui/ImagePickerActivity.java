/*
 * createSuccessView gives the grid adapter a supplier of used slots: the held count from the
 * intent plus the size of mPicked. Each check or uncheck updates mPicked and the done label.
 * onLoadData reads every image path from MediaStore into the adapter and toggles the empty text.
 * Done returns a copy of mPicked with RESULT_OK. Leaving any other way keeps Android's default
 * cancelled result, which FeedbackActivity ignores.
 */
package com.torlebex.qmuser.feedback.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.feedback.ui.adapter.ImageAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageRoute;

/**
 * Picks the feedback's pictures from the phone's images, newest first, up to MAX_IMAGE_COUNT with those the
 * feedback holds already (EXTRA_COUNT); 完成 hands the picked paths back (EXTRA_PATHS).
 */
@PageRoute(host = "user", path = "/image-picker")
public class ImagePickerActivity extends BaseUserActivity {
    public static final int MAX_IMAGE_COUNT = 4;
    public static final String EXTRA_COUNT = "INTENT_IMAGE_COUNT";
    public static final String EXTRA_PATHS = "INTENT_IMAGE_PATHS";

    public ImageAdapter mAdapter;
    public TextView mDoneView;
    /**
     * Holds paths in the order they were checked, and the returned list keeps that order.
     */
    public final List<String> mPicked = new ArrayList<>();

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.feedback_image_picker_activity, null);
        // Defaults to 0 when the picker is started without the extra.
        int held = getIntent().getIntExtra(EXTRA_COUNT, 0);
        // The supplier is evaluated on each call, so it reflects picks made so far; with 3 held
        // and one pick it gives 4.
        mAdapter = new ImageAdapter(new ArrayList<>(), () -> held + mPicked.size());
        mAdapter.setOnItemClickListener((position, image, checked) -> {
            if (checked) {
                mPicked.add(image.getPath());
            } else {
                // Removes the first entry equal to the path.
                mPicked.remove(image.getPath());
            }
            mDoneView.setText(getString(R.string.feedback_image_done, mPicked.size()));
        });
        RecyclerView grid = view.findViewById(R.id.rv_image_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(mAdapter);
        mDoneView = view.findViewById(R.id.tv_image_done);
        mDoneView.setText(getString(R.string.feedback_image_done, 0));
        mDoneView.setOnClickListener(v -> {
            // Returns a copy, so later changes to mPicked do not reach the result.
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(mPicked)));
            finish();
        });
        return view;
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.feedback_image_picker_title);
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
        List<Image> images = new ArrayList<>();
        // Only the DATA column is read, sorted by DATE_ADDED descending. try-with-resources closes
        // the cursor, and a null cursor leaves the list empty.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Image(cursor.getString(0)));
            }
        }
        notifyLoadStatus(LOAD_SUCCESS);
        mAdapter.setData(images);
        // The empty text shows only when the query found no image.
        mSuccessView.findViewById(R.id.tv_image_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
