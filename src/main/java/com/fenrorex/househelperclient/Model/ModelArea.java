/*
 * Caches a three-level area tree and converts between names, codes and list positions within it.
 * getInstance builds one shared instance from locally stored data and records the caller's
 * context, which onData needs in order to save newer data. onData takes a server tree only when
 * its numeric version is higher, then posts an area-list event either way. Lookups walk
 * areaItemList and return zeros, empty strings or null when it is missing or nothing matches.
 */
package com.fenrorex.househelperclient.Model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityArea;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModelArea extends ModelProtocol<EntityArea> {
    private static ModelArea instance = null;
    /**
     * Overwritten on every getInstance call; onData uses it to serialize, so getInstance must have
     * run before data arrives.
     */
    private Context context = null;

    private EntityArea mEntityArea = new EntityArea();

    /**
     * Deserialization runs only when the instance is created; later calls just replace the stored
     * context, so the cached tree stays for the life of the process.
     */
    public static ModelArea getInstance(Context context) {
        if(instance == null) {
            instance = new ModelArea();
            instance.mEntityArea.deserialize(context.getApplicationContext());
        }

        instance.context = context;
        return instance;
    }

    @Override
    public void onData(EntityArea entityArea) {
        // A missing version counts as 0, and a non-numeric one makes Integer.parseInt throw
        // NumberFormatException. Example: local "3" and remote "5" replace and save the tree;
        // remote "3" keeps the local one.
        int local_version = 0;
        int remote_version = 0;
        if(mEntityArea.version != null) {
            local_version = Integer.parseInt(mEntityArea.version);
        }
        if(entityArea.version != null) {
            remote_version = Integer.parseInt(entityArea.version);
        }

        if(remote_version > local_version) {
            mEntityArea = entityArea;
            mEntityArea.serialize(context.getApplicationContext());
        }

        // Posted even when the local tree was kept, so listeners reload through getAreaItemList
        // after every response.
        EventBus.getDefault().post(new EventServiceAddress.EventGetAreaList());
    }

    @Override
    public void onError(ErrorInfo error) {

    }

    /**
     * Returns the live internal list, which may be null when no tree is loaded.
     */
    public List<EntityArea.AreaItem> getAreaItemList() {
        return mEntityArea.areaItemList;
    }

    public String getAreaVersion() {
        String version = "0";
        if(mEntityArea.version != null) {
            version = mEntityArea.version;
        }
        return version;
    }

    /**
     * Returns indexes in province, city, district order for the first item, searched depth-first,
     * whose name equals cityName, with unused levels padded with 0. The helper records indexes
     * innermost first, so they are reversed here: a match at city 4 of province 2 gives [4, 2],
     * returned as [2, 4, 0]. No tree or no match gives [0, 0, 0]; a match deeper than three levels
     * fits no branch and returns an empty list.
     */
    public List<Integer> getIndexsFromCityName(String cityName) {
        List<Integer> outIndexs = new ArrayList<>();

        if(mEntityArea.areaItemList == null) {
            outIndexs.add(0);
            outIndexs.add(0);
            outIndexs.add(0);
            return outIndexs;
        }

        List<Integer> indexs = new ArrayList<>();
        Boolean bRet = _getCityIndexsFromCityName(cityName, mEntityArea.areaItemList, indexs);
        if (bRet) {
            Integer count = indexs.size();

            if (count == 1) {
                outIndexs.add(indexs.get(0));
                outIndexs.add(0);
                outIndexs.add(0);
            } else if (count == 2) {
                outIndexs.add(indexs.get(1));
                outIndexs.add(indexs.get(0));
                outIndexs.add(0);
            } else if (count == 3) {
                outIndexs.add(indexs.get(2));
                outIndexs.add(indexs.get(1));
                outIndexs.add(indexs.get(0));
            }
        } else {
            outIndexs.add(0);
            outIndexs.add(0);
            outIndexs.add(0);
        }

        return outIndexs;
    }

    /**
     * Returns the names on the path from the top level down to the item with cityCode; the helper
     * undoes its additions when it fails, so no match returns an empty list.
     */
    public List<String> getCityNameListFromCityCode(String cityCode) {
        List<String> cityNameList = new ArrayList<>();
        if(mEntityArea.areaItemList == null) {
            return cityNameList;
        }

        _getCityNameFromCityCode(cityCode, mEntityArea.areaItemList, cityNameList);
        return cityNameList;
    }

    /**
     * Takes the second name on the path, the city level; a top-level code or no match gives "".
     */
    public String getCityNameFromCityCode(String cityCode) {
        List<String> cityNameList = new ArrayList<>();
        if(mEntityArea.areaItemList == null) {
            return "";
        }

        boolean ret = _getCityNameFromCityCode(cityCode, mEntityArea.areaItemList, cityNameList);
        if(ret && cityNameList.size() >= 2) {
            return cityNameList.get(1);
        }

        return "";
    }

    /**
     * Joins the path names with no separator, so "A", "B", "C" give "ABC"; no match gives "".
     */
    public String getFullNameFromCityCode(String cityCode) {
        List<String> cityNameList = new ArrayList<>();
        if(mEntityArea.areaItemList == null) {
            return "";
        }

        boolean ret = _getCityNameFromCityCode(cityCode, mEntityArea.areaItemList, cityNameList);
        if(ret) {
            String s = new String();
            for(String name: cityNameList) {
                s = s + name;
            }
            return s;
        }

        return "";
    }
    
    /**
     * Appends names level by level and stops at the first index out of range, so (2, -1, 0)
     * returns only the province name.
     */
    public String getFullNameFromIndex(int provinceIndex, int cityIndex, int regionIndex) {

        String fullName = new String();
        if(provinceIndex < 0 || mEntityArea.areaItemList==null || provinceIndex >= mEntityArea.areaItemList.size())
            return fullName;

        EntityArea.AreaItem province = mEntityArea.areaItemList.get(provinceIndex);
        fullName = fullName + province.name;

        if(cityIndex < 0 || province.subAreaItemList==null || cityIndex >= province.subAreaItemList.size())
            return fullName;

        EntityArea.AreaItem city = province.subAreaItemList.get(cityIndex);
        fullName = fullName + city.name;

        if (regionIndex < 0 || city.subAreaItemList==null || regionIndex >= city.subAreaItemList.size())
            return fullName;

        EntityArea.AreaItem region = city.subAreaItemList.get(regionIndex);
        fullName = fullName + region.name;

        return fullName;
    }

    /**
     * Needs an exact match at all three levels; if a province or city with a matching name has no
     * matching district, the search moves on to later entries. All three names must be non-null
     * because _hasSameString calls equals on them.
     */
    @Nullable
    public String getCityCodeFromName(String province, String city, String district) {
        if(mEntityArea.areaItemList == null) {
            return null;
        }

        for(EntityArea.AreaItem areaItemProvince:mEntityArea.areaItemList) {
            if(_hasSameString(province, areaItemProvince.name)) {
                if(areaItemProvince.subAreaItemList == null) {
                    continue;
                }

                for(EntityArea.AreaItem areaItemCity:areaItemProvince.subAreaItemList){
                    if(_hasSameString(city, areaItemCity.name)) {
                        if(areaItemCity.subAreaItemList == null) {
                            continue;
                        }

                        for(EntityArea.AreaItem areaItemDistrict:areaItemCity.subAreaItemList) {
                            if(_hasSameString(district, areaItemDistrict.name)) {
                                return areaItemDistrict.code;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Unlike getFullNameFromIndex, this returns a code only when all three indexes are valid; any
     * index out of range gives "".
     */
    public String getCityCodeFromIndex(int provinceIndex, int cityIndex, int regionIndex) {

        if(provinceIndex < 0 || mEntityArea.areaItemList==null || provinceIndex >= mEntityArea.areaItemList.size())
            return "";

        EntityArea.AreaItem province = mEntityArea.areaItemList.get(provinceIndex);


        if(cityIndex < 0 || province.subAreaItemList==null || cityIndex >= province.subAreaItemList.size())
            return "";

        EntityArea.AreaItem city = province.subAreaItemList.get(cityIndex);


        if (regionIndex < 0 || city.subAreaItemList==null || regionIndex >= city.subAreaItemList.size())
            return "";

        EntityArea.AreaItem region = city.subAreaItemList.get(regionIndex);


        return region.code;
    }

    /**
     * Depth-first search that can match at any level. Each name is pushed before the check and
     * popped when its subtree fails, so on true the list holds exactly the path to the match, and
     * on false it is back to how it started. Every item needs a non-null code.
     */
    private boolean _getCityNameFromCityCode(String cityCode, List<EntityArea.AreaItem> areaItemList, List<String> cityNameList) {
        for(EntityArea.AreaItem areaItem:areaItemList) {
            cityNameList.add(areaItem.name);
            if(areaItem.code.equals(cityCode)) {
                return true;
            }

            if(areaItem.subAreaItemList == null) {
                cityNameList.remove(cityNameList.size()-1);
                continue;
            }

            boolean ret = _getCityNameFromCityCode(cityCode, areaItem.subAreaItemList, cityNameList);
            if(ret) {
                return true;
            } else {
                cityNameList.remove(cityNameList.size()-1);
            }
        }

        return false;
    }

    /**
     * index counts the position within the current level, and each level adds its own index while
     * the search unwinds, innermost first. A name is tested before its children, so a province
     * named cityName wins over its cities, and matches under earlier provinces win over later
     * ones.
     */
    private boolean _getCityIndexsFromCityName(String cityName, List<EntityArea.AreaItem> areaItemList, List<Integer> cityIndexs) {

        Integer index = 0;
        for(EntityArea.AreaItem areaItem: areaItemList)
        {
            if(_hasSameString(areaItem.name, cityName))
            {
                cityIndexs.add(index);
                return true;
            }

            if(areaItem.subAreaItemList!=null)
            {
                Boolean bRet = _getCityIndexsFromCityName(cityName, areaItem.subAreaItemList, cityIndexs);
                if (bRet)
                {
                    cityIndexs.add(index);
                    return true;
                }
            }
            index += 1;
        }

        return false;

    }

    /**
     * Exact, case-sensitive comparison; throws NullPointerException when str1 is null.
     */
    private boolean _hasSameString(String str1, String str2) {
        return str1.equals(str2);
    }

}
