/*
 * Builds the day, hour and minute option lists for booking a service and turns chosen indices back
 * into a Date. The constructor compares the current time with what UtilDate.getDate returns for
 * hours 10 and 16, and stores the result in mark. mark decides the first day offset passed to
 * UtilDate.getDate and which hour labels the first day offers. The three public lists are filled
 * in step, so index d in each refers to the same day. getDateFromSelections reads the same mark,
 * so indices must come from the instance they are passed to.
 */
package com.fenrorex.househelperclient.Util.ServiceTimeData;

import com.fenrorex.househelperclient.Util.UtilDate;

import java.util.ArrayList;
import java.util.Date;

public class GeneralServiceTimeData{



    /**
     * Set once in the constructor to 0, 1 or 2 and never changed after that, so the lists and
     * getDateFromSelections keep using the same offsets even if the clock later passes a
     * threshold.
     */
    private int mark = 0;
    /**
     * Used for every day after the first, and for the first day when mark is 0. A label's position
     * plus 8 gives its hour, so index 3 is 11.
     */
    private String[] arrayHourTemp1 ={"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"};
    /**
     * First-day hours for mark 1; index plus 12 gives the hour.
     */
    private String[] arrayHourTemp2 ={"12时","13时","14时","15时","16时","17时","18时"};
    private String[] arrayHourTemp3 ={"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"};

    /**
     * Offered for every hour except the last. The index times 30 gives the minute, so index 1 is
     * 30.
     */
    private String[] arrayMinuteTemp1 ={"00分", "30分"};
    /**
     * Offered only for the last hour of a list, so 18时 can be booked at 00 only.
     */
    private String[] arrayMinuteTemp2 ={"00分"};

    /**
     * Seven date strings, one per day. The offset passed to UtilDate.getDate starts at 1 for mark
     * 0 and 1, and at 2 for mark 2.
     */
    public ArrayList<String> arrayList1 ;
    /**
     * One hour-label list per day. Days after the first share the same list instance, so changing
     * it changes every one of those days.
     */
    public ArrayList<ArrayList<String>> arrayList2 ;
    /**
     * For each day, one minute-label list per hour, so arrayList3.get(d).get(h) holds the minutes
     * for hour h of day d.
     */
    public ArrayList<ArrayList<ArrayList<String>>> arrayList3 ;


    public GeneralServiceTimeData(){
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
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i+1, 0, 0)) );
            }else if(1 == this.mark){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i+1, 0, 0)) );
            }else if(2 == this.mark){
                arrayList1.add(UtilDate.getDateString(UtilDate.getDate(i+2, 0, 0)) );
            }

            ArrayList<String> tempArrayList2 = new ArrayList<>();
            // Only day 0 varies with mark. For mark 1 it starts at 12时, which matches the +12 in
            // getDateFromSelections.
            if(i==0){
                switch (this.mark) {
                    case 0:
                        arrayList2.add(arrayListHourTemp1);//{"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp1));
                        break;
                    case 1:
                        arrayList2.add(arrayListHourTemp2);  //{"12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp2));
                        break;
                    case 2:
                        arrayList2.add(arrayListHourTemp3);//{"08时","09时","10时","11时","12时","13时","14时","15时","16时","17时","18时"}
                        arrayList3.add(getArrayListMinute(arrayListHourTemp3));
                        break;
                    default:

                        break;
                }
            }
            else{
                arrayList2.add(arrayListHourTemp1);
                arrayList3.add(getArrayListMinute(arrayListHourTemp1));
            }
        }
    }


    //将String数组转化为ArrayList
    private  ArrayList<String>  getArrayList(String[] array){
        ArrayList<String> arrayList=new ArrayList<>();
        for(int i=0;i<array.length;i++){
            arrayList.add(array[i]);
        }
        return arrayList;
    }
    /**
     * Every hour gets {00分,30分} except the last, which gets {00分}. For the 7 labels 12时 to 18时
     * that gives six two-entry lists and one single-entry list. An empty hour list gives an empty
     * result. The two minute lists are shared by all hours they are added for.
     */
    private ArrayList<ArrayList<String>> getArrayListMinute(ArrayList<String> arrayListHour){
        ArrayList<String>arrayListMinuteTemp1=getArrayList(this.arrayMinuteTemp1);
        ArrayList<String>arrayListMinuteTemp2=getArrayList(this.arrayMinuteTemp2);

        ArrayList<ArrayList<String>> arrayList3Temp=new ArrayList<ArrayList<String>>();
        for(int i=0;i<arrayListHour.size();i++){
            if(i == (arrayListHour.size()-1) )
                arrayList3Temp.add(arrayListMinuteTemp2);
            else
                arrayList3Temp.add(arrayListMinuteTemp1);
        }

        return arrayList3Temp;

    };

    /**
     * selection1, selection2 and selection3 index arrayList1, that day's arrayList2 entry and the
     * minute list. Indices are not range-checked before being passed to UtilDate.getDate. Example
     * with mark 1 and selections (0, 2, 1): offset 1, hour 2+12=14, minute 30, matching 14时 and
     * 30分.
     */
    public Date getDateFromSelections(int selection1, int selection2, int selection3)
    {
        Date date = null;
        // Later days all start at 08时, so only the day offset depends on mark here.
        if( selection1 != 0){
            if( this.mark == 0) {
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }else if(1 == this.mark){
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }else if(2 == this.mark){
                date = UtilDate.getDate(selection1 + 2, selection2 + 8, selection3 * 30);
            }
        }
        else{//第一天的可选时段与其他天不同
            if( this.mark == 0) {
                date = UtilDate.getDate(selection1 + 1, selection2 + 8, selection3 * 30);
            }else if(1 == this.mark){
                date = UtilDate.getDate(selection1 + 1, selection2 + 12, selection3 * 30);
            }else if(2 == this.mark){
                date = UtilDate.getDate(selection1 + 2, selection2 + 8, selection3 * 30);
            }
        }
        return  date;
    }


}
