package com.stx.xhb.xbanner.entity;

/**
 * Stand-in for the banner library's item base (the library is not served here): an item of a
 * banner names the image it shows.
 */
public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
