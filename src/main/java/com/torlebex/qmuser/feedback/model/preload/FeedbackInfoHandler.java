/*
 * Handles the user/feedback-info route by building an Intent for FeedbackInfoActivity. When the
 * request carries a Bundle of extras, it copies them onto the Intent and hands PreloadManager a
 * FeedbackInfoPreLoader for the book id found in them, before the Intent is returned.
 */
package com.torlebex.qmuser.feedback.model.preload;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.feedback.ui.FeedbackInfoActivity;

import unnamed.PreloadManager;
import unnamed.RouteAnnotation;
import unnamed.RouteRequest;
import unnamed.RouterTarget;

@RouteAnnotation(host = "user", path = "/feedback-info")
public class FeedbackInfoHandler extends RouterTarget {
    @Override
    @NonNull
    public Intent createIntent(@NonNull RouteRequest request) {
        // The extras are read from a fixed field name on the request, and null is the default when
        // none were attached.
        Bundle bundle = request.getField(Bundle.class,
                "com.sankuai.waimai.router.activity.intent_extra", null);
        Intent intent = new Intent(request.getContext(), FeedbackInfoActivity.class);

        // With no extras there is no id, so no preload is requested and the Intent carries no
        // extras.
        if (bundle != null) {
            intent.putExtras(bundle);
            // The id is read back from the Intent after putExtras, so it matches what the activity
            // sees; a missing key gives null, which is passed on unchanged.
            String id = intent.getStringExtra("INTENT_BOOK_ID");
            PreloadManager.preload(new FeedbackInfoPreLoader().setId(id));
        }

        return intent;
    }
}
