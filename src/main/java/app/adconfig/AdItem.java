package app.adconfig;

/**
 * One configured ad entry of an {@link app.ads.AdRequestInfo}. The request only carries the
 * entries; it reads nothing from them.
 */
public class AdItem {
}
