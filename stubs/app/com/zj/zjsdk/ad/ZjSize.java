// Plain stand-in for the ZJ ad SDK's ZjSize (width and height of a feed ad in dp, 0 = auto).
package com.zj.zjsdk.ad;

public class ZjSize {
    private int width;
    private int height;

    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
