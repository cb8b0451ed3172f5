// Stand-in for the Banner 1.4.x library (com.youth.banner), which no registry serves.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
