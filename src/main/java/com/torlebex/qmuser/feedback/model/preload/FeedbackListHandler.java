/*
 * Handles the user/feedback-list route by handing PreloadManager a FeedbackListPreLoader for page
 * "1" and returning an Intent for FeedbackListActivity. Only the first page is preloaded, and the
 * request's extras are not copied.
 */
package com.torlebex.qmuser.feedback.model.preload;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.feedback.ui.FeedbackListActivity;

import unnamed.PreloadManager;
import unnamed.RouteAnnotation;
import unnamed.RouteRequest;
import unnamed.RouterTarget;

@RouteAnnotation(host = "user", path = "/feedback-list")
public class FeedbackListHandler extends RouterTarget {
    @Override
    @NonNull
    public Intent createIntent(@NonNull RouteRequest request) {
        PreloadManager.preload(new FeedbackListPreLoader().setPage("1"));
        return new Intent(request.getContext(), FeedbackListActivity.class);
    }
}
