// Stand-in for the Baidu Map SDK class MapPoi (a POI label on the map). The stand-in map shows no POI labels.
package com.baidu.mapapi.map;

public class MapPoi {
}
