/*
 * Plays the video at the path from the launching intent and, when the share button is tapped,
 * offers that same file to other apps through the system chooser; the path is kept in a field
 * between the two steps.
 */
package com.melneria.photo.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import java.io.File;

/**
 * Shows the video that MasterActivity recorded, named by the "VideoPath" extra, and shares it.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

	/**
	 * Set once in onCreate and read again by onClick each time the button is tapped.
	 */
	String videoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		videoPath = getIntent().getStringExtra("VideoPath");
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(videoPath);
		videoView.start();
		findViewById(R.id.shareBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("video/mp4");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
		startActivity(Intent.createChooser(share, "Share video"));
	}
}
