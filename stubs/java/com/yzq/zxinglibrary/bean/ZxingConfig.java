/* Stand-in for zxinglibrary's scanner settings (com.yzq.zxinglibrary, a camera device, not served): passed to
 * CaptureActivity as the extra "zxingConfig". The stand-in scanner draws no viewfinder, so nothing reads them. */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private int reactColor;
    private int scanLineColor;
    private boolean fullScreenScan = true;

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
