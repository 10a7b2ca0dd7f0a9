/*
 * Inflates a pull-to-refresh header and switches its label, progress circle and loading view
 * between pull, release, refreshing and idle looks. While pulling, the caller feeds setMax and
 * setProgress to fill the circle and calls showPullState or showReleaseState to swap the text.
 * showRefreshingState hides the circle and spins the loading view, and showIdleState brings the
 * circle back and stops the spin. The labels live in fields, so a label setter only shows up at
 * the next show call.
 */
package com.soltavan.Backome.view.pullview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltavan.Backome.R;

public class RefreshHeaderView extends FrameLayout {
  private final TextView labelText;
  private final CircleProgressBarView progressBar;
  private final View loadingView;
  private RotateAnimation rotateAnimation;
  private String pullLabel;
  private String releaseLabel;
  private String refreshingLabel;

  static final int MAX_PULL_DISTANCE = 150;

  public RefreshHeaderView(Context context, int pullDistance, String releaseLabel, String pullLabel, String refreshingLabel) {
    super(context);
    // Inflating with this view as root attaches the layout to this frame, so the lookups below
    // search the inflated children.
    ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
    labelText = (TextView) layout.findViewById(R.id.pull_to_refresh_text);
    progressBar = (CircleProgressBarView) layout.findViewById(R.id.circleProgress);
    loadingView = layout.findViewById(R.id.head_progressBar);

    this.releaseLabel = releaseLabel;
    this.pullLabel = pullLabel;
    this.refreshingLabel = refreshingLabel;

    // One full turn around the view's own center each second at constant speed, repeated until
    // showIdleState clears it.
    rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(1000L);
    rotateAnimation.setInterpolator(new LinearInterpolator());
    rotateAnimation.setRepeatCount(Animation.INFINITE);
  }

  public void showPullState() {
    labelText.setText(pullLabel);
  }

  public void showRefreshingState() {
    labelText.setText(refreshingLabel);
    // INVISIBLE rather than GONE keeps the circle's space in the layout while the loading view
    // shows.
    progressBar.setVisibility(View.INVISIBLE);
    loadingView.setVisibility(View.VISIBLE);
    loadingView.startAnimation(rotateAnimation);
  }

  public void showReleaseState() {
    labelText.setText(releaseLabel);
  }

  public void showIdleState() {
    // Resets the text as well, so a header leaving the refreshing state goes back to the pull
    // label.
    labelText.setText(pullLabel);
    progressBar.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.GONE);
    loadingView.clearAnimation();
  }

  public void setMax(int max) {
    progressBar.setMax(max);
  }

  public void setProgress(int progress) {
    progressBar.setProgress(progress);
  }

  public void setPullLabel(String pullLabel) {
    this.pullLabel = pullLabel;
  }

  public void setRefreshingLabel(String refreshingLabel) {
    this.refreshingLabel = refreshingLabel;
  }

  public void setReleaseLabel(String releaseLabel) {
    this.releaseLabel = releaseLabel;
  }

  public void setTextColor(int color){
    labelText.setTextColor(color);
  }
}
