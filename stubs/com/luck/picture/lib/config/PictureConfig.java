// Stand-in for PictureSelector 2.x (com.luck.picture.lib): no registry serves it; hands on to the system picker.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;
}
