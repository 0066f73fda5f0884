// Stand-in for the Baidu Map SDK class OverlayOptions: the options an overlay is added with.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
