// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: size of a native express ad
// (-1 full width, -2 automatic height).
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
