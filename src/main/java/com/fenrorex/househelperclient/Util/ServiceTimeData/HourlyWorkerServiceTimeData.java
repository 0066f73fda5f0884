/*
 * Builds the day, hour and minute option lists for hourly-worker bookings and turns chosen indices
 * back into a Date. mark is fixed in the constructor from the current time compared with
 * UtilDate.getDate at hours 10 and 16. It picks the first day offset (0 for mark 0, otherwise 1)
 * and that day's hour labels. The three public lists share the day index. getDateFromSelections
 * repeats the same offsets, so indices must come from this instance.
 */
package com.fenrorex.househelperclient.Util.ServiceTimeData;

import com.fenrorex.househelperclient.Util.UtilDate;

import java.util.ArrayList;
import java.util.Date;

public class HourlyWorkerServiceTimeData{



    /**
     * Set once in the constructor to 0, 1 or 2. The lists and getDateFromSelections both depend on
     * it, so they stay consistent with each other.
     */
    private int mark = 0;
    /**
     * First-day hours for mark 0; index plus 14 gives the hour, so index 4 is 18.
     */
    private String[] arrayHourTemp1 ={"14时","15时","16时","17时","18时"};
    /**
     * Used for every day after the first, and for the first day when mark is 1; index plus 8 gives
     * the hour.
     */
    private String[] arrayHourTemp2 ={"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"};
    /**
     * First-day hours for mark 2; index plus 12 gives the hour.
     */
    private String[] arrayHourTemp3 ={"12时","13时","14时","15时","16时","17时","18时"};

    /**
     * Index times 30 gives the minute; offered for each hour but the last.
     */
    private String[] arrayMinuteTemp1 ={"00分","30分"};
    /**
     * Only for the last hour of a list, so 18时 has no 30-minute option.
     */
    private String[] arrayMinuteTemp2 ={"00分"};

    /**
     * Seven date strings. The offset passed to UtilDate.getDate starts at 0 for mark 0 and at 1
     * otherwise.
     */
    public ArrayList<String> arrayList1 ;
    /**
     * Days after the first all reference one shared list instance.
     */
    public ArrayList<ArrayList<String>> arrayList2 ;
    public ArrayList<ArrayList<ArrayList<String>>> arrayList3 ;


    public HourlyWorkerServiceTimeData(){
        this.arrayList1 = new ArrayList<String>();
        this.arrayList2 = new ArrayList<ArrayList<String>>();
        this.arrayList3 = new ArrayList<ArrayList<ArrayList<String>>>();
        ArrayList<String> arrayListHourTemp1 = getArrayList(arrayHourTemp1);
        ArrayList<String> arrayListHourTemp2 = getArrayList(arrayHourTemp2);
        ArrayList<String> arrayListHourTemp3 = getArrayList(arrayHourTemp3);

        Date dateNow=new Date();

        //确定当前时间是在10点之前、16点之前还是之后
        if( dateNow.compareTo(UtilDate.getDate(0,10,0)) < 0){
            this.mark = 0;
        }
        else if( dateNow.compareTo(UtilDate.getDate(0,16,0)) < 0 ){
            this.mark = 1;
        }
        else{
            this.mark = 2;
        }

        for (int i=0;i<7;i++) {
            if( this.mark == 0){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i, 0, 0)) );
            }else if(1 == this.mark){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i+1, 0, 0)) );
            }else if(2 == this.mark){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i+1, 0, 0)) );
            }

            ArrayList<String> tempArrayList2 = new ArrayList<>();
            // Only day 0 differs. Its hour list must match the hour base used by
            // getDateFromSelections for the same mark.
            if(i==0){
                switch (this.mark) {
                    case 0:
                        arrayList2.add(arrayListHourTemp1);//{"14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp1));
                        break;
                    case 1:
                        arrayList2.add(arrayListHourTemp2);  //{"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp2));
                        break;
                    case 2:
                        arrayList2.add(arrayListHourTemp3);//{"12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp3));
                        break;
                    default:

                        break;
                }
            }
            else{
                arrayList2.add(arrayListHourTemp2);
                arrayList3.add(getArrayListMinute(arrayListHourTemp2));
            }
        }
    }
    //将String数组转化为ArrayList
    private  ArrayList<String>  getArrayList(String[] array){
        ArrayList<String> arrayList=new ArrayList<String>();
        for(int i=0;i<array.length;i++){
            arrayList.add(array[i]);
        }
        return arrayList;
    }
    /**
     * Gives each hour {00分,30分} and the last hour {00分}. For 14时 to 18时 that is four two-entry
     * lists then one single-entry list. An empty input gives an empty result.
     */
    private ArrayList<ArrayList<String>> getArrayListMinute(ArrayList<String> arrayListHour){
        ArrayList<String>arrayListMinuteTemp1=getArrayList(this.arrayMinuteTemp1);
        ArrayList<String>arrayListMinuteTemp2=getArrayList(this.arrayMinuteTemp2);

        ArrayList<ArrayList<String>> arrayList3Temp=new ArrayList<ArrayList<String>>();
        for(int i=0;i<arrayListHour.size();i++){
            if(i==arrayListHour.size()-1)
                arrayList3Temp.add(arrayListMinuteTemp2);
            else
                arrayList3Temp.add(arrayListMinuteTemp1);
        }

        return arrayList3Temp;

    };

    /**
     * The hour base is the first label of that day's list, and selection3 times 30 gives the
     * minute. Example with mark 0 and selections (0, 1, 1): offset 0, hour 1+14=15, minute 30,
     * matching 15时 and 30分. Indices are not range-checked here.
     */
    public Date getDateFromSelections(int selection1, int selection2, int selection3)
    {

        Date date=null;
        // Days after the first always start at 08时, so only the offset varies.
        if( selection1 != 0){
            if( this.mark == 0) {
                date = UtilDate.getDate(selection1, selection2 + 8, selection3 * 30);
            }else if(1 == this.mark){
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }else if(2 == this.mark){
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }
        }
        else{ //第一天的可选时段与其他天不同
            if( this.mark == 0) {
                date = UtilDate.getDate(selection1, selection2 + 14, selection3 * 30);
            }else if(1 == this.mark){
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }else if(2 == this.mark){
                date = UtilDate.getDate(selection1 + 1, selection2 + 12, selection3 * 30);
            }
        }

        return  date;
    }


}
