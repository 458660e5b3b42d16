package com.group.video;

/**多媒体　的屏幕播放参数*/
public class ScreenSize{
    /**高度*/
    int height;
    /**宽度*/
    int width;
}
