// Stand-in for the Baidu Map SDK class BitmapDescriptor (a marker icon). The stand-in map draws nothing, so it holds nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
