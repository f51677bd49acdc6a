/*
 * Drives the profile page end to end through the shared AppTest helpers and the in-process Server.
 * The first test denies a media permission request, grants it on the next try, returns a PNG as
 * the gallery result, and checks that the upload reached the server and that both avatar views
 * show it. The second test edits cached client objects and checks that the server's copies stay as
 * they were.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.findmate.mu.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.AppTest;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChangeNameActivity;
import org.telegram.ui.Components.BackupImageView;

import server.Server;

public class UserInfoActivityTest extends AppTest {

    @Test
    public void uploadsTheAvatarChosenOncePermittedAndOpensTheEditScreens() throws Exception {
        // Starts from the Me tab. Tapping the name row opens the profile, whose rows show the
        // username, the phone and the unset password.
        SettingNewActivityTest.openMe(activity);
        tap("Alice Smith");
        assertTrue(top() instanceof UserInfoActivity);
        assertTrue(screenTexts().toString(), screenTexts().containsAll(List.of("alice", "15550001001", "Not set")));

        // A 300×300 image is encoded as PNG and registered under the content URI, so reading the
        // picked URI yields real image bytes.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/avatar.png");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        String[] image = {Manifest.permission.READ_MEDIA_IMAGES};
        // The manifest must declare the permission, or the runtime request asserted below could
        // not be made.
        assertTrue(List.of(activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(image[0]));
        tap("Profile Photo");
        assertArrayEquals(image, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Robolectric records a permission request as a started activity with this action. Reading
        // it here also removes it from the queue.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, image, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial nothing further is started, so no picker opens.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Allow, on the prompt of the next tap, opens the gallery at once.
        tap("Profile Photo");
        // Drops the queued permission-request intent so the next intent read is the picker.
        shadowOf(activity).getNextStartedActivityForResult();
        // Granting on the shadow application makes later permission checks pass, matching the
        // granted result delivered next.
        shadowOf(activity.getApplication()).grantPermissions(image);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, image, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the content URI as the picker's result. idle then lets the upload and image load
        // finish before the server and the header view are checked.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertNotNull(Server.get().getUser(1001).photo.photo_big.bytes);
        assertNotNull(((BackupImageView) activity.findViewById(R.id.iv_header)).getImageReceiver().getBitmap());

        tap("Name");
        assertTrue(top() instanceof ChangeNameActivity);
        // Two backs leave the name page and then the profile. The iv_head view then holds the
        // uploaded image as a bitmap.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertNotNull(((BackupImageView) activity.findViewById(R.id.iv_head)).getImageReceiver().getBitmap());
    }

    /** The device keeps its own copies: a change made on it alone, without a request, leaves the server as it was. */
    @Test
    public void aChangeOnTheDeviceAloneLeavesTheServerAsItWas() {
        Server.get().sendText(1002, 1001, "See you at eight");
        idle();
        SettingNewActivityTest.openMe(activity);
        tap("Alice Smith");
        // As the profile's photo preview does before an upload; then a loaded user and a pushed message edited locally.
        UserConfig.getInstance(0).getCurrentUser().photo = new TLRPC.TL_userProfilePhoto();
        MessagesController.getInstance(0).getUser(1002).first_name = "Robert";
        MessagesController.getInstance(0).dialogMessage.get(1002).message = "Edited";
        assertNull(Server.get().getUser(1001).photo);
        assertEquals("Bob", Server.get().getUser(1002).first_name);
        // The server keeps messages under the recipient, so the last entry for 1001 is the one
        // 1002 just sent.
        List<TLRPC.Message> messages = Server.get().messages.get(1001);
        assertEquals("See you at eight", messages.get(messages.size() - 1).message);
    }
}
