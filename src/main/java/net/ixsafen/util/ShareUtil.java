/*
 * Builds one ACTION_SEND share of a subject, text and a drawable and lets the user pick the
 * receiving app. MessagesTest and QuitDialogTest check that the chooser starts and that the image
 * opens.
 */
package net.ixsafen.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

public class ShareUtil {

	/**
	 * Sends subject and text with ACTION_SEND through a chooser. The drawable goes along as an
	 * android.resource URI, which the receiving app opens through its ContentResolver.
	 */
	public static void share(Activity activity, String subject, String content, int drawableId) {
		Uri image = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ activity.getPackageName() + "/" + drawableId);

		Intent intent = new Intent(Intent.ACTION_SEND);
		// The MIME type describes the stream extra, so only apps that take images are offered; the
		// text rides along as EXTRA_TEXT.
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.putExtra(Intent.EXTRA_STREAM, image);
		activity.startActivity(Intent.createChooser(intent, "Share"));
	}
}
