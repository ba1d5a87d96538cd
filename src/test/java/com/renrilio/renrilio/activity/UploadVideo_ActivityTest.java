package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ui2.CitizenAccountTestBase;

/**
 * KYC video upload: the chosen video goes to the KYC_Videos folder of the app's Firebase Storage bucket (firebase-common's
 * FirebaseApp, initialised by its FirebaseInitProvider from the google-services strings; the storage stand-in keeps the
 * bucket on this machine). Nothing in the app starts UploadVideo_Activity (see the README), so the test starts it after a login.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideo_ActivityTest extends CitizenAccountTestBase {

    @Test
    public void theChosenVideoIsStoredUnderTheMembersNameInTheKycFolder() throws Exception {
        // the host creates the manifest's providers when the process starts; Robolectric creates them when asked
        android.content.pm.ProviderInfo declared = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.renrilio.renrilio.firebaseinitprovider", 0);
        assertNotNull("the manifest declares firebase-common's FirebaseInitProvider", declared);
        com.google.firebase.FirebaseApp.clearInstancesForTest();
        Robolectric.buildContentProvider(com.google.firebase.provider.FirebaseInitProvider.class).create(declared);
        loginRetailer();
        UploadVideo_Activity upload = Robolectric.buildActivity(UploadVideo_Activity.class).setup().get();
        click(upload, R.id.btn_upload_video_video_kyc);
        waitFor("the no-video toast", () -> "Please choose video".equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));

        byte[] video = "a short KYC video".getBytes(StandardCharsets.UTF_8);
        Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Akyc.mp4");
        shadowOf(upload.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(video));
        click(upload, R.id.btn_choose_video_video_kyc);
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        assertEquals("video/*", pick.getType());
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        click(upload, R.id.btn_upload_video_video_kyc);
        yes();
        dialogShowing("Successfully Upload");
        File folder = new File(upload.getFilesDir(), "firebase-storage/renrilio-kyc.appspot.com/KYC_Videos");
        File[] stored = folder.listFiles();
        assertNotNull(stored);
        assertEquals(1, stored.length);
        assertEquals(true, stored[0].getName().startsWith("RT1001_"));
        assertArrayEquals(video, Files.readAllBytes(stored[0].toPath()));
    }
}
