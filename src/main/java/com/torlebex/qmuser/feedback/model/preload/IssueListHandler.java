/*
 * Handles the user/issues route by handing PreloadManager a new IssueListPreLoader, which takes no
 * parameters, and returning an Intent for IssueListActivity.
 */
package com.torlebex.qmuser.feedback.model.preload;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.torlebex.qmuser.feedback.ui.IssueListActivity;

import unnamed.PreloadManager;
import unnamed.RouteAnnotation;
import unnamed.RouteRequest;
import unnamed.RouterTarget;

@RouteAnnotation(host = "user", path = "/issues")
public class IssueListHandler extends RouterTarget {
    @Override
    @NonNull
    public Intent createIntent(@NonNull RouteRequest request) {
        PreloadManager.preload(new IssueListPreLoader());
        return new Intent(request.getContext(), IssueListActivity.class);
    }
}
