package banner;

/**
 * Told which banner page was tapped, by its index in the page list.
 */
public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
