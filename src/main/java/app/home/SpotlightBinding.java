/*
 * Pairs a HomeAdapter with the PagerViewHolder it binds; both references are fixed at
 * construction.
 */
package app.home;

public final class SpotlightBinding {
    public final HomeAdapter host;
    public final PagerViewHolder pagerHolder;

    public SpotlightBinding(HomeAdapter homeAdapter, PagerViewHolder pagerHolder) {
		this.host = homeAdapter;
        this.pagerHolder = pagerHolder;
    }
}
