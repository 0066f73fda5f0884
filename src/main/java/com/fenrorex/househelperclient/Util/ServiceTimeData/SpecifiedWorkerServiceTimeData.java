/*
 * Turns a list of free times into day-slot and hour options, and maps chosen indices back to a
 * Date. Only free times whose hour of day is 8, 12 or 16 become options, labelled 上午, 下午 or 傍晚 and
 * offering 4, 4 or 3 hours. arrayList1 and arrayList2 share indices. getLabelledSlot applies the
 * same hour filter, so a selection index reaches the right free time even when other entries are
 * skipped.
 */
package com.fenrorex.househelperclient.Util.ServiceTimeData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SpecifiedWorkerServiceTimeData {

    /**
     * Holds the caller's list reference and is read again in getDateFromSelections. Changing that
     * list after construction changes which entry an index selects, while arrayList1 keeps its old
     * labels.
     */
    private List<Date> mListFreeTime = null;
    /**
     * A slot's hour is its start plus the label index, so the 16 slot at index 2 gives 18.
     */
    private String[] arrayHourTemp1 ={"08时","09时","10时","11时"};
    private String[] arrayHourTemp2 ={"12时","13时","14时","15时"};
    private String[] arrayHourTemp3 ={"16时", "17时","18时"};

    public ArrayList<String> arrayList1 ;
    public ArrayList<ArrayList<String>> arrayList2 ;

    public SpecifiedWorkerServiceTimeData(List<Date> listFreeTime){
        // With a null list nothing is set up: both public lists and mListFreeTime stay null, and
        // getDateFromSelections would then fail when iterating the null list.
        if (listFreeTime != null){
            this.arrayList1 = new ArrayList<String>();
            this.arrayList2 = new ArrayList<ArrayList<String>>();
            this.mListFreeTime = listFreeTime;
            ArrayList<String> arrayListHourTemp1 = getArrayList(arrayHourTemp1);
            ArrayList<String> arrayListHourTemp2 = getArrayList(arrayHourTemp2);
            ArrayList<String> arrayListHourTemp3 = getArrayList(arrayHourTemp3);

            // The trailing space in the pattern separates month and day from the period label
            // appended below.
            SimpleDateFormat fmt = new SimpleDateFormat("MM月dd日 ");
            for (int i = 0; i < listFreeTime.size(); i ++){
                Date dateTemp = listFreeTime.get(i);
                Calendar cal = new GregorianCalendar();
                cal.setTime(dateTemp);
                // The hour is read in the default time zone. Entries at other hours are skipped,
                // so arrayList1 can be shorter than the input, and its indices can differ from the
                // input's.
                if (8 == cal.get(Calendar.HOUR_OF_DAY)){
                    arrayList1.add(fmt.format(dateTemp) + "上午");
                    arrayList2.add(arrayListHourTemp1);
                } else if (12 == cal.get(Calendar.HOUR_OF_DAY)){
                    arrayList1.add(fmt.format(dateTemp) + "下午");
                    arrayList2.add(arrayListHourTemp2);
                } else if (16 == cal.get(Calendar.HOUR_OF_DAY)){
                    arrayList1.add(fmt.format(dateTemp) + "傍晚");
                    arrayList2.add(arrayListHourTemp3);
                }
            }
        }
    }

    //将String数组转化为ArrayList
    private  ArrayList<String>  getArrayList(String[] array){
        ArrayList<String> arrayList = new ArrayList<String>();
        for(int i = 0; i < array.length; i ++){
            arrayList.add(array[i]);
        }
        return arrayList;
    }

    //取第index个带标签的空闲时段，与arrayList1的位置一致
    private Date getLabelledSlot(int index){
        // count numbers only entries that pass the 8/12/16 filter. A negative or too-large index
        // never matches, so the loop ends and the exception reports how many labelled slots exist.
        int count = 0;
        for (Date dateTemp : mListFreeTime){
            Calendar cal = new GregorianCalendar();
            cal.setTime(dateTemp);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            if (8 == hour || 12 == hour || 16 == hour){
                if (count == index){
                    return dateTemp;
                }
                count ++;
            }
        }
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
    }

    /**
     * selection1 indexes arrayList1, counting only slots that start at 8, 12 or 16 in
     * mListFreeTime. selection3 is ignored, and minutes are always 0.
     */
    public Date getDateFromSelections(int selection1, int selection2, int selection3)
    {
        Date date = null;
        Date dateTemp = getLabelledSlot(selection1);
        Calendar cal = new GregorianCalendar();
        cal.setTime(dateTemp);
        // The rebuilt calendar sets only year, month, day, hour and minute. Any minutes or seconds
        // in the free time are dropped, and the minute is 0.
        if (8 == cal.get(Calendar.HOUR_OF_DAY)){
            // The hour is the slot base plus selection2, so 0–3 gives 08–11.
            cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), selection2 + 8, 0);
            date = cal.getTime();
        } else if (12 == cal.get(Calendar.HOUR_OF_DAY)) {
            cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), selection2 + 12, 0);
            date = cal.getTime();
        } else if (16 == cal.get(Calendar.HOUR_OF_DAY)) {
            // The evening slot has three labels, so indices 0 to 2 give 16 to 18. selection2 is
            // not range-checked before use.
            cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH), selection2 + 16, 0);
            date = cal.getTime();
        }
        return  date;
    }
}
