package app.aeps.handlers;

import android.net.Uri;

/**
 * Receives the uploaded file's Uri and only prints it. The constructor argument is not kept.
 */
public class UploadUrlListener implements d.k.a.b.m.e_2<Uri> {

    public UploadUrlListener(final VideoUploadSuccessListener videoUploadSuccessListener) {
    }

    @Override
    public void a(d.k.a.b.m.j_2<Uri> task) {

        Uri downloadUri = task.k();
        // String.valueOf gives "null" for a null Uri instead of throwing.
        String uri = String.valueOf(downloadUri);
        System.out.println("kjsdfhjkhsjkdfhjkhsdf-"+uri);

    }
}
