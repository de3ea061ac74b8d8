/*
 * String values for the event type of a log entry, usable as the sEventType argument of
 * LogUtils.initLogBean.
 */
package com.peldavan.tv.log;

public class MyEventType {

    public static final String APP_LAUNCH = "onLaunch";
    public static final String APP_CLOSE = "onClose";
    public static final String APP_ERROR = "onError";

    /**
     * Several constants share a value, so a logged string cannot tell them apart. E_TAP and
     * E_BTN_LINK_TAP are both onTap, E_CLICK and E_BTN_LINK_CLICK are both onClick, and E_LOAD and
     * E_PLAYER_ONLOAD are both onLoad. E_PLAYER_ONSTART and E_PLAYER_ONPAUSE match TASK_START and
     * TASK_PAUSE.
     */
    public static final String E_TAP = "onTap";
    public static final String E_DOUBLETAP = "onDoubleTap";


    public static final String T_BTN_LINK_HOVER = "onHover";
    public static final String E_BTN_LINK_TAP = "onTap";


    public static final String E_CLICK = "onClick";
    public static final String E_BTN_LINK_CLICK = "onClick";
    public static final String E_DOUBLECLICK = "onDoubleClick";
    public static final String E_SCROLL = "onScroll";
    public static final String E_DRAG = "onDrag";
    public static final String E_FLICK = "onFlick";

    public static final String E_LOAD = "onLoad";
    public static final String E_REFRESH = "onRefresh";

    public static final String E_PINCH = "onPinch";

    public static final String E_ROTATE = "onRotate";

    public static final String E_TOUCHHOLD = "onTouchAndHold";


    public static final String E_PLAYER_ONLOAD = "onLoad";
    public static final String E_PLAYER_ONSTART = "onStart";
    public static final String E_PLAYER_ONPAUSE = "onPause";
    public static final String E_PLAYER_ONEND = "onEnd";
    public static final String E_PLAYER_ONLEFT = "onLeft";
    public static final String E_PLAYER_ONRIGHT = "onRight";

    
    public static final String TASK_START = "onStart";
    public static final String TASK_PAUSE = "onPause";
    public static final String TASK_COMLELE = "onComplete";

    public static final String TASK_DELETE = "onDelete";
}
