package org.telegram.newchange.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ImageUpdater;

/**
 * Avatar picker for a page: asks for the image permission through PermissionManager, opens the
 * host's ImageUpdater once it is granted (at once, or on the user's answer) and forwards the page's results to it.
 */
public class ImageSelectUtils {
    private final ImageUpdater imageUpdater = new ImageUpdater();

    public ImageSelectUtils(BaseFragment fragment) {
        imageUpdater.parentFragment = fragment;
    }

    public void show(ImageUpdater.ImageUpdaterDelegate delegate) {
        imageUpdater.setDelegate(delegate);
        PermissionManager.image(imageUpdater.parentFragment.getParentActivity(), new PermissionManager.OnResult() {
            @Override
            public void onSuccess(String[] permission) {
                imageUpdater.openGallery();
            }
        });
    }

    public void onDestory() {
        imageUpdater.clear();
    }

    /** The user's answer to the image permission asked in show(): opens the gallery where it was allowed. */
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && PermissionManager.checkHasImage(imageUpdater.parentFragment.getParentActivity())) {
            imageUpdater.openGallery();
        }
    }

    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        imageUpdater.onActivityResult(requestCode, resultCode, data);
    }
}
