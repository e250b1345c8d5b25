/* Stand-in for the share/launch SDK class com.velviria.core.share.data.ShareGuideData: one launch
 * guide (full-screen page or dialog) with its image and the action a click runs. */
package com.velviria.core.share.data;

import java.io.Serializable;

public class ShareGuideData implements Serializable {
    public int guideType;
    public String imgUrl;
    public String action;
    public String actionContent;
    public int showTime;
}
