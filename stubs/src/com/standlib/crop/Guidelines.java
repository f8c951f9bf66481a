// Stand-in for the image cropper's guideline modes; the stand-in draws no guidelines.
package com.standlib.crop;

public enum Guidelines {
    OFF, ON_TOUCH, ON
}
